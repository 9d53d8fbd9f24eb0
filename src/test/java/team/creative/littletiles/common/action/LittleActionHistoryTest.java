/*
 * Tests the undo history. The first test reaches undo and redo through the key mappings, the mod
 * command and an item action payload, all acting on one hammer placement. The second test feeds
 * actions straight to the history. Each action returns its undo, which in turn returns its redo,
 * so the test can check the undo order, the cap on stored entries and that a new action clears
 * redo.
 */
package team.creative.littletiles.common.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.packet.ItemActionPayload;

class LittleActionHistoryTest {
    
    @TempDir
    Path folder;
    
    @Test
    void undoAndRedoFromKeysCommandsAndItemActions() throws Exception {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 0);
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        // The two clicks at one floor point give a single undoable placement of stone in cell
        // 0,0,0, as the redo shows.
        host.click(hammer, pos, 0.5, 0, 0.5);
        host.click(hammer, pos, 0.5, 0, 0.5);
        TestHost.pressKey("key.littletiles.undo");
        assertEquals("LittleTiles undo", host.lastMessage());
        assertTrue(host.level.getBlockState(pos).isAir());
        TestHost.pressKey("key.littletiles.redo");
        assertEquals("LittleTiles redo", host.lastMessage());
        assertEquals(Blocks.STONE.defaultBlockState(), host.tiles(pos).get(0, 0, 0));
        // The command returns 1 when it reverted something.
        assertEquals(1, host.command("littletiles undo"));
        assertTrue(host.level.getBlockState(pos).isAir());
        assertEquals(1, host.command("littletiles redo"));
        Minecraft.getInstance().getConnection().send(new ItemActionPayload("undo"));
        assertTrue(host.level.getBlockState(pos).isAir());
        // With nothing left, the command returns 0 and reports the empty history.
        assertEquals(0, host.command("littletiles undo"));
        assertEquals("LittleTiles history is empty", host.lastMessage());
    }
    
    @Test
    void undoRevertsTheLatestFirstKeepsAtMost128AndANewActionDropsRedo() {
        var host = new TestHost(folder);
        List<Integer> reverted = new ArrayList<>();
        for (var i = 0; i < 130; i++) {
            var index = i;
            // Each action records its index when undone and returns a redo that does nothing.
            LittleActionHistory.perform(host.level, host.player, (level, player) -> (l, p) -> {
                reverted.add(index);
                return (l2, p2) -> null;
            });
        }
        var undone = 0;
        while (LittleActionHistory.undo(host.level, host.player))
            undone++;
        // 130 actions against a cap of 128 drop the oldest two, indices 0 and 1. Undo therefore
        // stops after 128, starting at index 129 and ending at index 2.
        assertEquals(128, undone);
        assertEquals(129, reverted.getFirst());
        assertEquals(2, reverted.getLast());
        // Performing a new action after the undos discards the redo entries.
        LittleActionHistory.perform(host.level, host.player, (level, player) -> (l, p) -> null);
        assertFalse(LittleActionHistory.redo(host.level, host.player));
    }
    
}
