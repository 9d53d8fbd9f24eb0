// Stand-in for the game's per-frame render state: the window part only.
package net.minecraft.client.renderer.state;

public class GameRenderState {

    public final WindowRenderState windowRenderState = new WindowRenderState();
}
