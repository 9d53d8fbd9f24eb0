// Stand-in for the game's server world.
package net.minecraft.server.level;

import net.minecraft.server.MinecraftServer;
import net.minecraft.util.ProgressListener;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    
    private final MinecraftServer server;
    private final ServerChunkCache chunkSource = new ServerChunkCache(this);
    
    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }
    
    public MinecraftServer getServer() {
        return server;
    }
    
    public ServerChunkCache getChunkSource() {
        return chunkSource;
    }
    
    /**
     * The stand-in world lives in memory only, so saving writes nothing.
     */
    public void save(ProgressListener progress, boolean flush, boolean skipSave) {}
    
}
