// Stand-in for the game's server chunk cache; every chunk of the stand-in world counts as loaded.
package net.minecraft.server.level;

import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    
    private final ServerLevel level;
    
    ServerChunkCache(ServerLevel level) {
        this.level = level;
    }
    
    public LevelChunk getChunkNow(int x, int z) {
        return level.getChunk(x, z);
    }
    
}
