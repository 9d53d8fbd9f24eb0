// Stand-in for the game's client world: a client-side Level sharing the block and entity storage of another level.
package net.minecraft.client.multiplayer;

import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(Level shared) {
        super(shared, true);
    }
}
