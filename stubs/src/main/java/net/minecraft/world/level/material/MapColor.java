// Stand-in for the game's map colours; the stand-in draws no maps.
package net.minecraft.world.level.material;

public final class MapColor {
    
    public static final MapColor STONE = new MapColor();
    
    private MapColor() {}
    
}
