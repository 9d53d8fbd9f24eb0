// Stand-in for the game's model feature renderer: only the crumbling (block breaking) overlay type.
package net.minecraft.client.renderer.feature;

public class ModelFeatureRenderer {

    public static class CrumblingOverlay {}
}
