/*
 * Starts the mod once through the example start and checks everything it registers in a single
 * pass. That covers the tile block with its item and block entity type, the item data components
 * and the hammer. It also covers the creative tab's title and item order, the network payload
 * types in registration order, the single command root, the block entity renderer, the key
 * mappings with their category and one translated message. Lists are compared whole, so adding,
 * removing or reordering any registered entry fails this test.
 */
package team.creative.littletiles;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.neoforged.fml.ExampleStart;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.junit.jupiter.api.Test;

import team.creative.littletiles.common.block.BlockTile;
import team.creative.littletiles.common.item.ItemLittleHammer;

class LittleTilesStartTest {
    
    private static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(LittleTiles.MOD_ID, path);
    }
    
    @Test
    void startRegistersEverythingOfTheMod() {
        ExampleStart.start();
        assertInstanceOf(BlockTile.class, BuiltInRegistries.BLOCK.getValue(id("tiles")));
        assertEquals(LittleTilesRegistry.TILES.get(), LittleTilesRegistry.TILES_ITEM.get().getBlock());
        assertNotNull(BuiltInRegistries.BLOCK_ENTITY_TYPE.getValue(id("tiles")));
        // Each component id is passed as the assertion message, so a failure names the one that is
        // missing.
        for (var component : List.of("selected_material", "selection_start", "tile_snapshot", "recipe_data"))
            assertNotNull(BuiltInRegistries.DATA_COMPONENT_TYPE.getValue(id(component)), component);
        assertInstanceOf(ItemLittleHammer.class, BuiltInRegistries.ITEM.getValue(id("hammer")));
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.getValue(id("main"));
        assertEquals("LittleTiles", tab.getDisplayName().getString());
        // The tab must show the mod's items by registry path in exactly this order.
        assertEquals(List.of("tiles", "hammer", "chisel", "recipe", "grabber", "wrench"), tab.getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());
        assertEquals(List.of("place_action", "destroy_action", "item_action", "structure_update", "select_material", "undo_redo", "rotate_recipe"),
            PayloadRegistrar.types().stream().map(Identifier::getPath).toList());
        assertEquals(List.of("littletiles"), ExampleStart.commands().rootLiterals());
        assertNotNull(BlockEntityRenderers.get(LittleTilesRegistry.TILES_BE.get()));
        assertEquals(List.of("key.littletiles.undo", "key.littletiles.redo", "key.littletiles.recipe.rotate"), ExampleStart.keyMappings().mappings().stream()
                .map(KeyMapping::getName).toList());
        assertEquals(List.of(new KeyMapping.Category(id("controls"))), ExampleStart.keyMappings().categories());
        // The translation fills its argument into the text, here the count 100000.
        assertEquals("Selection too large, at most 100000 tiles", Component.translatable("message.littletiles.selection.too_large", 100000).getString());
    }
    
}
