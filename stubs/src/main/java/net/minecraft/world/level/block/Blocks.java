// Stand-in for the game's own blocks: a few plain ones, a log with an axis, glass, a slab and a tinted grass block.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.phys.shapes.Shapes;

/**
 * Creates and registers a small set of blocks, each with a block item of the same id except air.
 */
public final class Blocks {
    
    private static final EnumProperty<Direction.Axis> AXIS = new EnumProperty<>("axis", Direction.Axis.class);
    
    public static final Block AIR = register("air", new Block(Properties.of().noOcclusion().shape(Shapes.empty())));
    public static final Block STONE = register("stone", plain());
    public static final Block BARRIER = register("barrier", new Block(Properties.of().noOcclusion()));
    public static final Block GLASS = register("glass", new Block(Properties.of().noOcclusion()));
    public static final Block GRASS_BLOCK = register("grass_block", plain());
    /**
     * The game's log defaults to the Y axis, but here the default is the first enum value, X.
     */
    public static final Block OAK_LOG = register("oak_log", new Block(Properties.of(), AXIS));
    /**
     * Unlike the game's slab, this one has no type or waterlogged property, so it is always a
     * bottom half.
     */
    public static final Block SMOOTH_STONE_SLAB = register("smooth_stone_slab", new Block(Properties.of().shape(Shapes.box(0, 0, 0, 1, 0.5, 1))));
    
    static {
        for (var name : new String[] { "granite", "diorite", "andesite", "dirt", "cobblestone", "oak_planks", "sand", "gravel", "gold_block", "iron_block",
                "diamond_block", "bricks", "bookshelf", "obsidian", "netherrack", "glowstone", "white_wool", "clay", "snow_block", "terracotta" })
            register(name, plain());
    }
    
    private Blocks() {}
    
    private static Block plain() {
        return new Block(Properties.of());
    }
    
    /**
     * Every block but air gets a block item of the same id, as the game makes them.
     */
    private static Block register(String name, Block block) {
        var id = Identifier.parse(name);
        BuiltInRegistries.BLOCK.register(id, block);
        if (!name.equals("air"))
            BuiltInRegistries.ITEM.register(id, new BlockItem(block, new Item.Properties()));
        return block;
    }
    
}
