/*
 * Sends place and destroy payloads over the client connection of a TestHost world and reads back
 * the cells they change. It checks that undo brings back a destroyed cell, and that a far position
 * or a malformed or unregistered block id places nothing.
 */
package team.creative.littletiles.common.packet;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.action.LittleActionHistory;

class CellPayloadTest {
    
    @TempDir
    Path folder;
    
    @Test
    void aClientPlacesAndRemovesSingleCellsNearbyWithUndo() {
        var host = new TestHost(folder);
        var connection = Minecraft.getInstance().getConnection();
        var pos = new BlockPos(3, 1, 3);
        connection.send(new PlaceActionPayload(pos, 1, 2, 3, "minecraft:glass"));
        // tiles is fetched once and still shows the later destroy and undo, so it reads the live
        // container.
        var tiles = host.tiles(pos);
        assertEquals(Blocks.GLASS.defaultBlockState(), tiles.get(1, 2, 3));
        connection.send(new DestroyActionPayload(pos, 1, 2, 3));
        assertTrue(tiles.get(1, 2, 3).isAir());
        LittleActionHistory.undo(host.level, host.player);
        assertEquals(Blocks.GLASS.defaultBlockState(), tiles.get(1, 2, 3));
        
        var far = new BlockPos(3, 1, 70);
        connection.send(new PlaceActionPayload(far, 0, 0, 0, "minecraft:stone"));
        // No container is created at z 70, so tiles returns null.
        assertNull(host.tiles(far));
        connection.send(new PlaceActionPayload(new BlockPos(0, 1, 0), 0, 0, 0, "Not:An/Id!"));
        connection.send(new PlaceActionPayload(new BlockPos(0, 1, 0), 0, 0, 0, "minecraft:no_such_block"));
        // Neither bad id creates a container at (0, 1, 0).
        assertNull(host.tiles(new BlockPos(0, 1, 0)));
    }
    
}
