// Stand-in for the game's overlay texture: only the "no overlay" value (an arbitrary non-zero constant here).
package net.minecraft.client.renderer.texture;

public class OverlayTexture {

    public static final int NO_OVERLAY = 0x10000;
}
