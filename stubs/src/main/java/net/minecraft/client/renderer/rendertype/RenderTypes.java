// Stand-in for the game's render type table: one shared token per kind the mod submits with.
package net.minecraft.client.renderer.rendertype;

/**
 * Returns bare shared tokens, whereas the game's render types also carry their pipeline and draw
 * state.
 */
public final class RenderTypes {

    private static final RenderType DEBUG_FILLED_BOX = new RenderType();
    private static final RenderType LINES = new RenderType();
    private static final RenderType SOLID_MOVING_BLOCK = new RenderType();
    private static final RenderType CUTOUT_MOVING_BLOCK = new RenderType();
    private static final RenderType TRANSLUCENT_MOVING_BLOCK = new RenderType();

    private RenderTypes() {}

    public static RenderType debugFilledBox() {
        return DEBUG_FILLED_BOX;
    }

    public static RenderType lines() {
        return LINES;
    }

    public static RenderType solidMovingBlock() {
        return SOLID_MOVING_BLOCK;
    }

    public static RenderType cutoutMovingBlock() {
        return CUTOUT_MOVING_BLOCK;
    }

    public static RenderType translucentMovingBlock() {
        return TRANSLUCENT_MOVING_BLOCK;
    }
}
