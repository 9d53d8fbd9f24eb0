/*
 * Drives structures in a TestHost world through a wrench click, the littletiles structure command,
 * StructureUpdatePayload sent from the client and right-clicks on the container block. After each
 * step it checks cells, snapshots, type, active flag, results and the last chat message.
 */
package team.creative.littletiles.common.structure;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.packet.StructureUpdatePayload;

class StructureInteractionTest {
    
    @TempDir
    Path folder;
    
    @Test
    void wrenchTurnsTheCellsAboutYOnTheServerOnly() {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 0);
        var tiles = host.container(pos, Blocks.STONE.defaultBlockState(), 1, 0, 0);
        var wrench = new ItemStack(LittleTilesRegistry.WRENCH.get());
        // A click by the client player returns SUCCESS but leaves the cell where it is.
        assertEquals(InteractionResult.SUCCESS, host.click(Minecraft.getInstance().player, wrench, pos, 1.5, 0.5, 0.5));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(1, 0, 0));
        // The click with no player given turns the cells about Y, and the cell at (1, 0, 0) ends
        // at (15, 0, 1), while a filled count of 1 shows it moved rather than being copied.
        assertEquals(InteractionResult.SUCCESS_SERVER, host.click(wrench, pos, 1.5, 0.5, 0.5));
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(15, 0, 1));
        assertEquals(1, TestHost.filled(tiles));
    }
    
    @Test
    void structureCommandAndPayloadSetTheStructureThatARightClickInteractsWith() throws Exception {
        var host = new TestHost(folder);
        var pos = new BlockPos(0, 1, 3);
        var tiles = host.container(pos, Blocks.STONE.defaultBlockState(), 0, 8, 0);
        // Standing just inside block x 0 and looking toward +z puts the container at (0, 1, 3) in
        // view for the command.
        host.player.setPos(0.03, 1.53, 0.5);
        host.player.setLook(new Vec3(0, 0, 1));
        // An unknown type returns 0 and replies with the list of available types, which includes
        // door.
        assertEquals(0, host.command("littletiles structure castle"));
        assertTrue(host.lastMessage().startsWith("Unknown structure type. Available: "));
        assertTrue(host.lastMessage().contains("door"));
        assertEquals(1, host.command("littletiles structure door"));
        assertEquals("door", tiles.structure().type());
        
        var hit = new BlockHitResult(new Vec3(0.5, 1.5, 3), Direction.NORTH, pos, false);
        var state = host.level.getBlockState(pos);
        // Two more cells make the closed shape three cells before it is snapshotted.
        tiles.set(1, 8, 0, Blocks.STONE.defaultBlockState());
        tiles.set(0, 9, 0, Blocks.STONE.defaultBlockState());
        var closed = tiles.snapshot();
        // The first right click opens the door: the structure turns active and stone appears at
        // (15, 8, 0).
        assertEquals(InteractionResult.SUCCESS, state.useWithoutItem(host.level, host.player, hit));
        assertTrue(tiles.structure().active());
        assertEquals(Blocks.STONE.defaultBlockState(), tiles.get(15, 8, 0));
        var open = tiles.snapshot();
        // closing turns the cells back, and opening again gives the same open shape
        state.useWithoutItem(host.level, host.player, hit);
        assertFalse(tiles.structure().active());
        assertEquals(closed, tiles.snapshot());
        state.useWithoutItem(host.level, host.player, hit);
        assertEquals(open, tiles.snapshot());
        
        // Setting the type to bed with the name Bed makes a right click answer with the sleep
        // refusal message.
        Minecraft.getInstance().getConnection().send(new StructureUpdatePayload(pos, "bed", "Bed"));
        // a type that is not registered leaves the structure as it is
        Minecraft.getInstance().getConnection().send(new StructureUpdatePayload(pos, "castle", ""));
        assertEquals(InteractionResult.SUCCESS, state.useWithoutItem(host.level, host.player, hit));
        assertEquals("You can't sleep in a little bed", host.lastMessage());
        // The fixed type makes a right click PASS and stay inactive.
        Minecraft.getInstance().getConnection().send(new StructureUpdatePayload(pos, "fixed", ""));
        assertEquals(InteractionResult.PASS, state.useWithoutItem(host.level, host.player, hit));
        assertFalse(tiles.structure().active());
        
        // Looking toward -z leaves no container in view, so the command returns 0 with a hint.
        host.player.setLook(new Vec3(0, 0, -1));
        assertEquals(0, host.command("littletiles structure chair"));
        assertEquals("Look at a LittleTiles container", host.lastMessage());
    }
    
}
