/*
 * Covers the hammer and the chisel, which both act on a box of cells chosen by two clicks. The
 * first click stores the start corner in SELECTION_START. The second click fills or empties the
 * box and clears the start. Cell positions are absolute, 16 per block, with a limit of 100000
 * tiles per box. Tests also check where the hammer's material comes from, sneaking to pick a
 * material or open the screen, conversion of a vanilla block, and undo through
 * LittleActionHistory.
 */
package team.creative.littletiles.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.client.gui.MaterialSelectionScreen;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.block.BlockTile;

class SelectionToolsTest {
    
    @TempDir
    Path folder;
    
    @Test
    void hammerFillsTheBoxBetweenTwoClicksInAir() {
        var host = new TestHost(folder);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        var pos = new BlockPos(0, 1, 0);
        // The hit at (3.5, 2, 1.5) in block (0, 1, 0) is cell x 3, y 16 + 2 = 18, z 1.
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(hammer, pos, 3.5, 2, 1.5));
        assertEquals("Selection started, click again to apply", host.lastMessage());
        assertEquals("3,18,1", hammer.get(LittleTilesRegistry.SELECTION_START.get()));
        // the second corner lies below and beside the first
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(hammer, pos, 1.5, 0, 1.5));
        assertEquals("Applied to a selection of 9 tiles", host.lastMessage());
        assertNull(hammer.get(LittleTilesRegistry.SELECTION_START.get()));
        assertInstanceOf(BlockTile.class, host.level.getBlockState(pos).getBlock());
        var tiles = host.tiles(pos);
        assertEquals(9, TestHost.filled(tiles));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(1, 0, 1));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(3, 2, 1));
        // Its largest cell is 3 on x and 2 on y, so every box stays within 4/16 and 3/16.
        assertTrue(host.tiles(pos).shape().toAabbs().stream().allMatch(box -> box.maxX <= 4 / 16D && box.maxY <= 3 / 16D));
        LittleActionHistory.undo(host.level, host.player);
        // Undo turns the block back to air.
        assertTrue(host.level.getBlockState(pos).isAir());
    }
    
    @Test
    void hammerMaterialIsTheOffhandBlockThenTheStoredIdThenStone() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 0);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        hammer.set(LittleTilesRegistry.SELECTED_MATERIAL.get(), "minecraft:grass_block");
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(Blocks.GLASS.asItem()));
        // Two clicks on the same point select one cell. The offhand glass wins over the stored
        // grass_block.
        host.click(hammer, pos, 0.5, 0, 0.5);
        host.click(hammer, pos, 0.5, 0, 0.5);
        assertEquals(Blocks.GLASS.defaultBlockState(), host.tiles(pos).get(0, 0, 0));
        host.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        host.click(hammer, pos, 1.5, 0, 0.5);
        host.click(hammer, pos, 1.5, 0, 0.5);
        // The stored id is used as it stands and is not cleared.
        assertEquals("minecraft:grass_block", hammer.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), host.tiles(pos).get(1, 0, 0));
        // An air id falls back to stone.
        hammer.set(LittleTilesRegistry.SELECTED_MATERIAL.get(), "minecraft:air");
        host.click(hammer, pos, 2.5, 0, 0.5);
        host.click(hammer, pos, 2.5, 0, 0.5);
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(pos).get(2, 0, 0));
    }
    
    @Test
    void hammerOnAnOrdinaryBlockConvertsItKeepingItsShape() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 0, 0);
        host.level.setBlock(pos, Blocks.SMOOTH_STONE_SLAB.defaultBlockState(), 3);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        hammer.set(LittleTilesRegistry.SELECTED_MATERIAL.get(), "minecraft:grass_block");
        // the top face of the slab: the hammer takes the cell inside it
        host.click(hammer, pos, 4.5, 8, 4.5);
        host.click(hammer, pos, 4.5, 8, 4.5);
        var tiles = host.tiles(pos);
        // The slab's lower half keeps its 16 * 16 * 8 = 2048 cells, and only the clicked cell
        // turns to grass.
        assertEquals(16 * 16 * 8, TestHost.filled(tiles));
        assertEquals(Blocks.GRASS_BLOCK.defaultBlockState(), tiles.get(4, 7, 4));
        assertEquals(Blocks.SMOOTH_STONE_SLAB.defaultBlockState(), tiles.get(4, 6, 4));
        // The upper half stays empty.
        assertTrue(tiles.get(4, 8, 4).isAir());
    }
    
    @Test
    void aSelectionOverTheLimitIsRefusedAndStartsOver() {
        var host = new TestHost(folder);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        host.click(hammer, new BlockPos(0, 1, 0), 0.5, 0, 0.5);
        // From cell (0, 16, 0) to (3*16+15, 64, 3*16+15) the box is 64 by 49 by 64 = 200704 cells,
        // over the limit.
        assertEquals(InteractionResult.FAIL, host.click(hammer, new BlockPos(3, 4, 3), 15.5, 0, 15.5));
        assertEquals("Selection too large, at most 100000 tiles", host.lastMessage());
        // The refusal clears the start, so the next click begins a new selection.
        assertNull(hammer.get(LittleTilesRegistry.SELECTION_START.get()));
        assertNull(host.tiles(new BlockPos(0, 1, 0)));
    }
    
    @Test
    void sneakingHammerPicksABlockOrOpensTheMaterialScreenInTheAir() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 0, 0);
        host.level.setBlock(pos, Blocks.OAK_LOG.defaultBlockState(), 3);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        host.player.setShiftKeyDown(true);
        // Sneaking on a block stores its id and leaves the block as it was.
        assertEquals(InteractionResult.SUCCESS, host.click(hammer, pos, 8, 16, 8));
        assertEquals("minecraft:oak_log", hammer.get(LittleTilesRegistry.SELECTED_MATERIAL.get()));
        assertEquals("LittleTiles material: block.minecraft.oak_log", host.lastMessage());
        assertEquals(Blocks.OAK_LOG.defaultBlockState(), host.level.getBlockState(pos));
        assertEquals(InteractionResult.SUCCESS_SERVER, hammer.getItem().use(host.level, host.player, InteractionHand.MAIN_HAND));
        assertNull(Minecraft.getInstance().gui.screen());
        var client = Minecraft.getInstance().player;
        client.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS, hammer.getItem().use(client.level(), client, InteractionHand.MAIN_HAND));
        assertInstanceOf(MaterialSelectionScreen.class, Minecraft.getInstance().gui.screen());
    }
    
    @Test
    void chiselEmptiesTheBoxAndAnEmptyContainerTurnsToAir() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 0);
        // Three stone cells at x 0, 1 and 2.
        var tiles = host.container(pos, Blocks.STONE.defaultBlockState(), 0, 0, 0, 1, 0, 0, 2, 0, 0);
        var chisel = new ItemStack(LittleTilesRegistry.CHISEL.get());
        host.click(chisel, pos, 0.5, 0.5, 0.5);
        // The box (0,0,0)-(1,0,0) empties two cells, leaving one.
        host.click(chisel, pos, 1.5, 0.5, 0.5);
        assertEquals(1, TestHost.filled(tiles));
        host.click(chisel, pos, 2.5, 0.5, 0.5);
        host.click(chisel, pos, 2.5, 0.5, 0.5);
        // Once the last cell is gone the container becomes plain air.
        assertTrue(host.level.getBlockState(pos).isAir());
        LittleActionHistory.undo(host.level, host.player);
        // Undo restores only the last removal, the cell at (2, 0, 0).
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(pos).get(2, 0, 0));
    }
    
}
