// Stand-in for the game's player list; only its view distance is used.
package net.minecraft.server.players;

public class PlayerList {
    
    /**
     * The game's default view distance, in chunks.
     */
    private static final int VIEW_DISTANCE = 10;
    
    public int getViewDistance() {
        return VIEW_DISTANCE;
    }
    
}
