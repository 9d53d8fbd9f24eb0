// Stand-in for the game's render type: an identity token (compare with the RenderTypes constants).
package net.minecraft.client.renderer.rendertype;

public class RenderType {

    RenderType() {}
}
