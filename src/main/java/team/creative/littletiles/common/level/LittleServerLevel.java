/*
 * Keeps one LittleChunk per chunk of a server level, created on first request and keyed by the
 * chunk position packed into a long.
 */
package team.creative.littletiles.common.level;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;

public final class LittleServerLevel {
    
    private final ServerLevel level;
    private final Map<Long, LittleChunk> chunks = new ConcurrentHashMap<>();
    
    public LittleServerLevel(ServerLevel level) {
        this.level = level;
    }
    
    public ServerLevel level() {
        return this.level;
    }
    
    public LittleChunk chunk(ChunkPos pos) {
        // computeIfAbsent on a concurrent map creates at most one LittleChunk per key, so
        // concurrent callers for the same chunk get the same instance.
        return this.chunks.computeIfAbsent(pos.pack(), key -> new LittleChunk());
    }
    
}
