// Stand-in for the game's player on the server.
package net.minecraft.server.level;

import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    
    public ServerPlayer(ServerLevel level) {
        super(level);
    }
    
    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }
    
}
