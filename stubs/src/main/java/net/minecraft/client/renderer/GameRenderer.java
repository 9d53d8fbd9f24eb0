// Stand-in for the game's renderer: only holds the frame's render state the mod reads.
package net.minecraft.client.renderer;

import net.minecraft.client.renderer.state.GameRenderState;

public class GameRenderer {

    private final GameRenderState state = new GameRenderState();

    public GameRenderState gameRenderState() {
        return state;
    }
}
