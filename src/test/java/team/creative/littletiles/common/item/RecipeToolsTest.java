/*
 * Covers the recipe items. The grabber or recipe copies a container into RECIPE_DATA, a click
 * pastes it against a face or centred in a block, and sneaking in the air clears it. A key press
 * rotates it, and the tooltip counts its tiles. An old TILE_SNAPSHOT component is turned into
 * RECIPE_DATA on use. host.click takes hit coordinates in sixteenths of the clicked block, so (8,
 * 16, 8) is the middle of the top face.
 */
package team.creative.littletiles.common.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.item.component.RecipeData;
import team.creative.littletiles.common.item.component.TileSnapshot;

class RecipeToolsTest {
    
    @TempDir
    Path folder;
    
    /**
     * Builds a stone container at (0, 1, 0) from the given cell triples and clicks a fresh recipe
     * on it to copy it. It then sets that block to air, so later pastes start from empty space.
     */
    private static ItemStack copied(TestHost host, int... cells) {
        var pos = new BlockPos(0, 1, 0);
        host.container(pos, Blocks.STONE.defaultBlockState(), cells);
        var recipe = new ItemStack(LittleTilesRegistry.RECIPE.get());
        host.click(recipe, pos, 0.5, 0.5, 0.5);
        host.level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3);
        return recipe;
    }
    
    /**
     * Gathers the hover text as plain strings. It passes null for the other arguments, which the
     * recipe items accept in these tests.
     */
    private static List<String> tooltip(ItemStack stack) {
        List<String> lines = new ArrayList<>();
        stack.getItem().appendHoverText(stack, null, null, line -> lines.add(line.getString()), null);
        return lines;
    }
    
    @Test
    void anEmptyGrabberCopiesAContainerButNoOrdinaryBlock() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 0);
        // Three stone cells along x plus glass at (0, 1, 0) make 4 tiles of 2 materials.
        host.container(pos, Blocks.STONE.defaultBlockState(), 0, 0, 0, 1, 0, 0, 2, 0, 0).set(0, 1, 0, Blocks.GLASS.defaultBlockState());
        host.level.setBlock(new BlockPos(4, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        var grabber = new ItemStack(LittleTilesRegistry.GRABBER.get());
        // An ordinary stone block gives PASS and stores no data.
        assertEquals(InteractionResult.PASS, host.click(grabber, new BlockPos(4, 0, 0), 8, 16, 8));
        assertFalse(grabber.has(LittleTilesRegistry.RECIPE_DATA.get()));
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(grabber, pos, 0.5, 0.5, 0.5));
        assertEquals("Recipe copied: 4 tiles, 2 materials", host.lastMessage());
        var data = grabber.get(LittleTilesRegistry.RECIPE_DATA.get());
        // On grid 16, index 16 * 16 = 256 is (x 0, y 1, z 0), the glass cell.
        assertEquals(Blocks.GLASS.defaultBlockState(), data.palette().get(data.cell(16 * 16)));
    }
    
    @Test
    void aRecipePastesOutsideTheFaceOrCentredAndNeverOverTakenCells() {
        var host = new TestHost(folder);
        // A two-cell recipe, at (0,0,0) and (1,0,0).
        var recipe = copied(host, 0, 0, 0, 1, 0, 0);
        var ground = new BlockPos(3, 0, 3);
        host.level.setBlock(ground, Blocks.STONE.defaultBlockState(), 3);
        // Clicking the top face of (3, 0, 3) at its middle pastes into (3, 1, 3), starting at cell
        // (8, 0, 8).
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(recipe, ground, 8, 16, 8));
        assertEquals("Recipe pasted: 2 tiles", host.lastMessage());
        var above = new BlockPos(3, 1, 3);
        var tiles = host.tiles(above);
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(8, 0, 8));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(9, 0, 8));
        // The same paste fails because its cells are taken, and the count stays at 2.
        assertEquals(InteractionResult.FAIL, host.click(recipe, ground, 8, 16, 8));
        assertEquals(2, TestHost.filled(tiles));
        // on the west face the recipe extends westward, its east cell touching the face
        var west = new BlockHitResult(new Vec3(3, 0.5, 3.5), Direction.WEST, ground, false);
        assertEquals(InteractionResult.SUCCESS_SERVER, recipe.getItem().useOn(new UseOnContext(host.player, InteractionHand.MAIN_HAND, west)));
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(ground.relative(Direction.WEST)).get(14, 8, 8));
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(ground.relative(Direction.WEST)).get(15, 8, 8));
        host.player.setShiftKeyDown(true);
        // While sneaking, the hit point is ignored. The two cells land on x 7 and 8 around the
        // block middle, with y and z at 8.
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(recipe, above, 8, 1, 8));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(7, 8, 8));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(8, 8, 8));
        // Undo removes only the centred paste, so the two earlier tiles remain.
        LittleActionHistory.undo(host.level, host.player);
        assertEquals(2, TestHost.filled(tiles));
    }
    
    @Test
    void sneakingInTheAirClearsAFilledRecipeOnly() {
        var host = new TestHost(folder);
        var recipe = copied(host, 0, 0, 0);
        // Both the new and the old component are present, so the clear must remove both.
        recipe.set(LittleTilesRegistry.TILE_SNAPSHOT.get(), recipe.get(LittleTilesRegistry.RECIPE_DATA.get()).snapshot());
        host.player.setShiftKeyDown(true);
        assertEquals(InteractionResult.SUCCESS_SERVER, recipe.getItem().use(host.level, host.player, InteractionHand.MAIN_HAND));
        assertEquals("Recipe cleared", host.lastMessage());
        assertFalse(recipe.has(LittleTilesRegistry.RECIPE_DATA.get()));
        assertFalse(recipe.has(LittleTilesRegistry.TILE_SNAPSHOT.get()));
        // With nothing left to clear, the second use passes.
        assertEquals(InteractionResult.PASS, recipe.getItem().use(host.level, host.player, InteractionHand.MAIN_HAND));
    }
    
    @Test
    void theRotateKeyTurnsTheHeldRecipeAboutYOrWithShiftAboutX() {
        var host = new TestHost(folder);
        // One cell at (1, 0, 0).
        var recipe = copied(host, 1, 0, 0);
        var data = recipe.get(LittleTilesRegistry.RECIPE_DATA.get());
        var minecraft = Minecraft.getInstance();
        TestHost.pressKey("key.littletiles.recipe.rotate");
        // The first press leaves the data as it was.
        assertEquals(data, recipe.get(LittleTilesRegistry.RECIPE_DATA.get()));
        minecraft.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(LittleTilesRegistry.RECIPE.get()));
        TestHost.pressKey("key.littletiles.recipe.rotate");
        // (1, 0, 0) turns to (15, 0, 1) about Y
        assertEquals(1, recipe.get(LittleTilesRegistry.RECIPE_DATA.get()).cell((0 * 16 + 1) * 16 + 15));
        minecraft.setShiftDown(true);
        TestHost.pressKey("key.littletiles.recipe.rotate");
        // With shift held, the press turns about X, on top of the Y turn from the press before.
        assertEquals(data.rotate(false).rotate(true), recipe.get(LittleTilesRegistry.RECIPE_DATA.get()));
    }
    
    @Test
    void tooltipCountsAndALegacySnapshotIsMigratedOnUse() {
        var host = new TestHost(folder);
        var recipe = new ItemStack(LittleTilesRegistry.RECIPE.get());
        assertEquals(List.of("Empty recipe"), tooltip(recipe));
        List<Integer> cells = new ArrayList<>();
        // Cells 0 to 2 are stone and cell 3 is glass. Cell 4 holds 7, past the three-entry
        // palette.
        for (var i = 0; i < 16 * 16 * 16; i++)
            cells.add(i < 3 ? 1 : i == 3 ? 2 : i == 4 ? 7 : 0);
        var palette = List.of(Blocks.AIR.defaultBlockState(), Blocks.STONE.defaultBlockState(), Blocks.GLASS.defaultBlockState());
        recipe.set(LittleTilesRegistry.TILE_SNAPSHOT.get(), new TileSnapshot(16, palette, cells));
        // The tooltip counts all five non-zero cells, the one at index 7 included.
        assertEquals(List.of("5 tiles, 2 materials"), tooltip(recipe));
        // Clearing the bad cell leaves a snapshot that copyOf accepts.
        cells.set(4, 0);
        var snapshot = new TileSnapshot(16, palette, cells);
        recipe.set(LittleTilesRegistry.TILE_SNAPSHOT.get(), snapshot);
        host.level.setBlock(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        // Any use on a block migrates the old component. It removes TILE_SNAPSHOT and stores the
        // equivalent RECIPE_DATA.
        host.click(recipe, new BlockPos(0, 0, 0), 8, 16, 8);
        assertNull(recipe.get(LittleTilesRegistry.TILE_SNAPSHOT.get()));
        assertEquals(RecipeData.copyOf(snapshot, null), recipe.get(LittleTilesRegistry.RECIPE_DATA.get()));
        assertEquals(List.of(Component.translatable("tooltip.littletiles.recipe.filled", 4, 2).getString()), tooltip(recipe));
    }
    
}
