/*
 * Declares the mod's block, block item, block entity type, data components, tool items and
 * creative tab as deferred entries, and register hands the five registers to the mod bus. The
 * static holders exist as soon as the class loads, but they resolve to real objects only after the
 * registry events have fired, so get() is usable only from then on. For this reason, the block
 * entity supplier and the tab's icon and contents call get() lazily. The components carry
 * per-stack tool state: two strings, a tile snapshot and recipe data.
 */
package team.creative.littletiles;

import com.mojang.serialization.Codec;

import java.util.Set;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredBlock;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

import team.creative.littletiles.common.block.BlockTile;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.item.ItemLittleChisel;
import team.creative.littletiles.common.item.ItemLittleGrabber;
import team.creative.littletiles.common.item.ItemLittleHammer;
import team.creative.littletiles.common.item.ItemLittleRecipe;
import team.creative.littletiles.common.item.ItemLittleWrench;
import team.creative.littletiles.common.item.component.RecipeData;
import team.creative.littletiles.common.item.component.TileSnapshot;

public final class LittleTilesRegistry
{
    private LittleTilesRegistry()
    {
        
    }
    
    public static final DeferredRegister.Blocks BLOCKS = DeferredRegister.createBlocks(LittleTiles.MOD_ID);
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems(LittleTiles.MOD_ID);
    public static final DeferredRegister<BlockEntityType<?>> BLOCK_ENTITIES = DeferredRegister.create(BuiltInRegistries.BLOCK_ENTITY_TYPE, LittleTiles.MOD_ID);
    public static final DeferredRegister<CreativeModeTab> TABS = DeferredRegister.create(Registries.CREATIVE_MODE_TAB, LittleTiles.MOD_ID);
    public static final DeferredRegister<DataComponentType<?>> COMPONENTS = DeferredRegister
            .create(BuiltInRegistries.DATA_COMPONENT_TYPE, LittleTiles.MOD_ID);
    
    /**
     * Container block for tiles. noOcclusion keeps neighbouring block faces drawn, since this
     * block's space may be only partly filled.
     */
    public static final DeferredBlock<BlockTile> TILES = BLOCKS.registerBlock("tiles", BlockTile::new, () -> BlockBehaviour.Properties.of()
            .mapColor(MapColor.STONE)
            .strength(1.0F)
            .noOcclusion());
    
    /**
     * Item form of the tiles block, registered under the same name; the creative tab also uses it
     * as its icon.
     */
    public static final DeferredItem<BlockItem> TILES_ITEM = ITEMS.registerSimpleBlockItem("tiles", TILES);
    
    /**
     * The block entity type is valid only on the tiles block. TILES.get() sits inside the supplier
     * because the block exists only after block registration has run.
     */
    public static final DeferredHolder<BlockEntityType<?>, BlockEntityType<BETiles>> TILES_BE = BLOCK_ENTITIES.register("tiles", () -> new BlockEntityType<>(
        BETiles::new,
        Set.<Block>of(TILES.get())));
    
    /**
     * String component: the codec saves it with the stack, and the UTF-8 stream codec syncs it to
     * clients.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> SELECTED_MATERIAL = COMPONENTS.register("selected_material",
        () -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
    
    /**
     * Holds the encoded first corner of a hammer or chisel selection; the tile preview decodes it
     * and falls back to the targeted cell when decoding fails.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<String>> SELECTION_START = COMPONENTS.register("selection_start",
        () -> DataComponentType.<String>builder().persistent(Codec.STRING).networkSynchronized(ByteBufCodecs.STRING_UTF8).build());
    
    /**
     * The network form wraps the persistent codec in a registry-aware stream codec, so the saved
     * and synced data come from one codec.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<TileSnapshot>> TILE_SNAPSHOT = COMPONENTS.register("tile_snapshot", () -> {
        return DataComponentType.<TileSnapshot>builder()
                .persistent(TileSnapshot.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodecWithRegistries(TileSnapshot.CODEC))
                .build();
    });
    
    /**
     * Same pattern as the snapshot; the recipe preview reads this component from a held recipe
     * item.
     */
    public static final DeferredHolder<DataComponentType<?>, DataComponentType<RecipeData>> RECIPE_DATA = COMPONENTS.register("recipe_data", () -> {
        return DataComponentType.<RecipeData>builder()
                .persistent(RecipeData.CODEC)
                .networkSynchronized(ByteBufCodecs.fromCodecWithRegistries(RecipeData.CODEC))
                .build();
    });
    
    /**
     * Tool items; registerItem supplies each constructor with its item properties.
     */
    public static final DeferredItem<ItemLittleHammer> HAMMER = ITEMS.registerItem("hammer", ItemLittleHammer::new);
    public static final DeferredItem<ItemLittleChisel> CHISEL = ITEMS.registerItem("chisel", ItemLittleChisel::new);
    public static final DeferredItem<ItemLittleRecipe> RECIPE = ITEMS.registerItem("recipe", ItemLittleRecipe::new);
    public static final DeferredItem<ItemLittleGrabber> GRABBER = ITEMS.registerItem("grabber", ItemLittleGrabber::new);
    public static final DeferredItem<ItemLittleWrench> WRENCH = ITEMS.registerItem("wrench", ItemLittleWrench::new);
    
    /**
     * Tab contents are read from ITEMS when the tab is displayed, so each item registered in ITEMS
     * appears, the tiles block item included, without being listed here.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> MAIN_TAB = TABS.register("main", () -> {
        return CreativeModeTab.builder()
                .title(Component.translatable("itemGroup.littletiles"))
                .icon(() -> TILES_ITEM.get().getDefaultInstance())
                .displayItems((parameters, output) -> ITEMS.getEntries().forEach(item -> output.accept(item.get())))
                .build();
    });
    
    /**
     * Must receive the mod bus during construction. A register left out here never creates its
     * entries, and get() on their holders then fails.
     */
    public static void register(IEventBus bus)
    {
        BLOCKS.register(bus);
        ITEMS.register(bus);
        BLOCK_ENTITIES.register(bus);
        COMPONENTS.register(bus);
        TABS.register(bus);
    }
}
