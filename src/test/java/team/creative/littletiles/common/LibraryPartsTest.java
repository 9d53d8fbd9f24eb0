/*
 * Tests small parts on their own. The inventory adds and consumes block counts and five-value
 * colour amounts, and a consume that asks for more than is held fails without taking anything. The
 * server-side level wrapper keeps one chunk object per position. A chunk's container set is handed
 * out as a copy, and every registered structure type can be rebuilt from its data.
 */
package team.creative.littletiles.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.TestHost;
import team.creative.littletiles.common.ingredient.LittleInventory;
import team.creative.littletiles.common.level.LittleChunk;
import team.creative.littletiles.common.level.LittleServerLevel;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

class LibraryPartsTest {
    
    @TempDir
    Path folder;
    
    @Test
    void inventoryConsumesOnlyWhatItHolds() {
        var inventory = new LittleInventory();
        // Adding twice to the same block sums to 16.
        inventory.blocks().add(Blocks.STONE, 10);
        inventory.blocks().add(Blocks.STONE, 6);
        // Asking for 17 of 16 fails, and the next asserts show that none was taken.
        assertFalse(inventory.blocks().consume(Blocks.STONE, 17));
        assertTrue(inventory.blocks().consume(Blocks.STONE, 10));
        assertEquals(6, inventory.blocks().amount(Blocks.STONE));
        assertTrue(inventory.blocks().consume(Blocks.STONE, 6));
        // Using up the last of a block removes its entry, leaving an empty map.
        assertEquals(Map.of(), inventory.blocks().contents());
        inventory.colors().add(5, 5, 5, 5, 5);
        // One channel asking for 6 of 5 fails the whole call; the full consume of all fives that
        // follows still succeeds.
        assertFalse(inventory.colors().consume(1, 1, 1, 6, 1));
        assertTrue(inventory.colors().consume(5, 5, 5, 5, 5));
        assertFalse(inventory.colors().consume(1, 0, 0, 0, 0));
    }
    
    @Test
    void levelKeepsOneChunkPerPositionAndChunksHandOutCopies() {
        var level = new LittleServerLevel(new TestHost(folder).level);
        var chunk = level.chunk(new ChunkPos(1, -2));
        assertSame(chunk, level.chunk(new ChunkPos(1, -2)));
        // Swapping x and z gives a different position and therefore another chunk.
        assertNotSame(chunk, level.chunk(new ChunkPos(-2, 1)));
        var containers = new LittleChunk();
        containers.add(new BlockPos(1, 2, 3));
        // The set taken before the remove still holds the position, so it is a copy rather than a
        // live view.
        var copy = containers.containers();
        containers.remove(new BlockPos(1, 2, 3));
        assertEquals(Set.of(new BlockPos(1, 2, 3)), copy);
        assertEquals(Set.of(), containers.containers());
    }
    
    @Test
    void everyStructureTypeRebuildsItselfFromItsDataAndUnknownTypesGiveNull() {
        for (var type : LittleStructures.types().keySet()) {
            var data = new LittleStructureData(type, true, "Named");
            assertEquals(data, LittleStructures.create(data).data());
        }
        // A type that is not registered makes create return null.
        assertNull(LittleStructures.create(new LittleStructureData("castle", false, "")));
    }
    
}
