/*
 * Drives the material picker end to end. A sneaking use of the hammer on the client opens the
 * screen, and scrolling moves its grid by rows of nine. A click on a slot stores the block id as
 * the selected material on both the client's and the server's hammer, then closes the screen. The
 * second test sends selection payloads straight through the client connection and checks that the
 * server accepts only a registered block that has an item, and only for a hammer.
 */
package team.creative.littletiles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.packet.SelectMaterialPayload;

class MaterialSelectionScreenTest {
    
    @TempDir
    Path folder;
    
    /**
     * Tests shrink the window height, which lives on the shared client instance, so it is set back
     * after each test.
     */
    @AfterEach
    void restoreWindow() {
        Minecraft.getInstance().gui.height = 240;
    }
    
    /**
     * Draws the open screen into a fresh recorder, so the drawn texts and item slots can be
     * inspected.
     */
    private static GuiGraphicsExtractor draw() {
        var graphics = new GuiGraphicsExtractor();
        Minecraft.getInstance().gui.screen().extractRenderState(graphics, 0, 0, 0);
        return graphics;
    }
    
    @Test
    void screenScrollsByRowsAndAClickSelectsTheMaterialOnBothSides() {
        var host = new TestHost(folder);
        var minecraft = Minecraft.getInstance();
        // A height of 100 leaves room for two rows of slots.
        minecraft.gui.height = 100;
        var local = new ItemStack(LittleTilesRegistry.HAMMER.get());
        minecraft.player.setItemInHand(InteractionHand.OFF_HAND, local);
        // The use happens while sneaking, which is what opens the picker here.
        minecraft.player.setShiftKeyDown(true);
        // A separate hammer in the server player's off hand receives the selection through the
        // payload.
        var server = new ItemStack(LittleTilesRegistry.HAMMER.get());
        host.player.setItemInHand(InteractionHand.OFF_HAND, server);
        local.getItem().use(minecraft.level, minecraft.player, InteractionHand.OFF_HAND);
        var screen = minecraft.gui.screen();
        
        var first = draw();
        assertEquals("Select material", first.texts().getFirst().text());
        // two visible rows of nine
        assertEquals(18, first.items().size());
        // Every block with an item gets one slot.
        long withItems = BuiltInRegistries.BLOCK.stream().filter(block -> block.asItem() != Items.AIR).count();
        screen.mouseScrolled(0, 0, 0, -1);
        screen.mouseScrolled(0, 0, 0, -5);
        var scrolled = draw();
        // After both scrolls down, only the first row of nine is missing from the drawn slots.
        assertEquals(withItems - 9, scrolled.items().size());
        screen.mouseScrolled(0, 0, 0, 1);
        screen.mouseScrolled(0, 0, 0, 1);
        // Two steps up bring back the same first slot as before scrolling.
        assertEquals(first.items().getFirst().stack().getItem(), draw().items().getFirst().stack().getItem());
        
        // One step down shows the same rows as the scrolled draw, so that draw's first slot is on
        // screen for the click.
        screen.mouseScrolled(0, 0, 0, -1);
        var slot = scrolled.items().getFirst();
        var id = BuiltInRegistries.BLOCK.getKey(((BlockItem) slot.stack().getItem()).getBlock()).toString();
        // Aiming four pixels into the slot lands inside it rather than on its edge.
        screen.mouseClicked(new MouseButtonEvent(slot.x() + 4, slot.y() + 4, 0), false);
        assertEquals(id, local.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        assertEquals(id, server.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        assertNull(minecraft.gui.screen());
    }
    
    @Test
    void serverIgnoresABadIdABlockWithoutItemAndAToolThatIsNoHammer() {
        var host = new TestHost(folder);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        var connection = Minecraft.getInstance().getConnection();
        // Neither a malformed id, an unregistered one, nor air (which has no item) may change the
        // hammer.
        connection.send(new SelectMaterialPayload("Not An Id", false));
        connection.send(new SelectMaterialPayload("minecraft:unknown", false));
        connection.send(new SelectMaterialPayload("minecraft:air", false));
        assertNull(hammer.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        var chisel = new ItemStack(LittleTilesRegistry.CHISEL.get());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, chisel);
        // A valid block is still ignored when the held tool is a chisel rather than a hammer.
        connection.send(new SelectMaterialPayload("minecraft:glass", false));
        assertNull(chisel.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        host.player.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        connection.send(new SelectMaterialPayload(BuiltInRegistries.BLOCK.getKey(Blocks.GLASS).toString(), false));
        assertEquals("minecraft:glass", hammer.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
    }
    
}
