// Stand-in for the game's window render state: the line width outlines should use (host-settable).
package net.minecraft.client.renderer.state;

public class WindowRenderState {

    public float appropriateLineWidth = 2.0F;
}
