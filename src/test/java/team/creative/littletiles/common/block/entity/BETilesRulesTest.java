/*
 * Checks two rules of a tile container built by TestHost: apply either accepts a whole
 * TileSnapshot or leaves the container untouched, and render cuboids, fill and set report the
 * cells exactly. Each test builds a container at (0, 1, 0) from a block state plus x, y, z triples
 * of filled cells, then compares snapshots, counts and cuboid lists. In the snapshots, cell index
 * i means (y * grid + z) * grid + x.
 */
package team.creative.littletiles.common.block.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.TestHost;
import team.creative.littletiles.client.render.RenderCuboid;
import team.creative.littletiles.common.item.component.TileSnapshot;
import team.creative.littletiles.common.math.LittleBox;

class BETilesRulesTest {
    
    @TempDir
    Path folder;
    
    @Test
    void applyChecksGridPaletteAndIndicesBeforeTouchingTheContainer() {
        // One stone cell at (0, 0, 0). Its snapshot is the baseline that every refused apply below
        // must leave unchanged.
        var tiles = new TestHost(folder).container(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 0, 0, 0);
        var before = tiles.snapshot();
        // 257 entries, one more than the 256 a palette can hold.
        List<BlockState> tooMany = new ArrayList<>(Collections.nCopies(257, Blocks.AIR.defaultBlockState()));
        List<BlockState> palette = List.of(Blocks.AIR.defaultBlockState(), Blocks.GLASS.defaultBlockState());
        // Grid 3 is refused even though 27 matches 3 * 3 * 3.
        assertFalse(tiles.apply(new TileSnapshot(3, palette, Collections.nCopies(27, 0))));
        assertFalse(tiles.apply(new TileSnapshot(2, tooMany, Collections.nCopies(8, 0))));
        // An empty palette is refused.
        assertFalse(tiles.apply(new TileSnapshot(2, List.of(), Collections.nCopies(8, 0))));
        // Grid 2 needs 2 * 2 * 2 = 8 cells, so 7 is refused.
        assertFalse(tiles.apply(new TileSnapshot(2, palette, Collections.nCopies(7, 1))));
        // Index 2 points past the two-entry palette.
        assertFalse(tiles.apply(new TileSnapshot(2, palette, List.of(0, 0, 0, 2, 0, 0, 0, 0))));
        assertEquals(before, tiles.snapshot());
        // Indices 1 and 7 are (1, 0, 0) and (1, 1, 1) on grid 2, so two glass cells replace the
        // stone.
        assertTrue(tiles.apply(new TileSnapshot(2, palette, List.of(0, 1, 0, 0, 0, 0, 0, 1))));
        assertEquals(2, tiles.grid().count());
        assertEquals(Blocks.GLASS.defaultBlockState(), tiles.get(1, 1, 1));
    }
    
    @Test
    void cellsMergeIntoCuboidsAndFillCoversEveryCell() {
        // Four stone cells, (0,0,0), (1,0,0), (0,1,0) and (1,1,0), form a 2 by 2 square one cell
        // deep.
        var tiles = new TestHost(folder).container(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 0, 0, 0, 1, 0, 0, 0, 1, 0, 1, 1, 0);
        tiles.set(5, 0, 5, Blocks.GLASS.defaultBlockState());
        // The square merges into one box with exclusive maxima (0,0,0)-(2,2,1). The lone glass
        // cell stays a 1 by 1 by 1 box, listed after the stone.
        assertEquals(List.of(new RenderCuboid(Blocks.STONE.defaultBlockState(), new LittleBox(0, 0, 0, 2, 2, 1)), new RenderCuboid(Blocks.GLASS.defaultBlockState(),
            new LittleBox(5, 0, 5, 6, 1, 6))), tiles.renderCuboids());
        tiles.fill(Blocks.OAK_LOG.defaultBlockState());
        assertEquals(16 * 16 * 16, TestHost.filled(tiles));
        assertEquals(List.of(new RenderCuboid(Blocks.OAK_LOG.defaultBlockState(), new LittleBox(0, 0, 0, 16, 16, 16))), tiles.renderCuboids());
        // Setting a cell to the state it already holds reports false.
        assertFalse(tiles.set(3, 3, 3, Blocks.OAK_LOG.defaultBlockState()));
        // With no batch open, endBatch throws.
        assertThrows(IllegalStateException.class, tiles::endBatch);
        // a full palette takes no new state, so fill leaves the container as it was
        List<BlockState> full = new ArrayList<>(Collections.nCopies(256, Blocks.STONE.defaultBlockState()));
        full.set(0, Blocks.AIR.defaultBlockState());
        // Index 255, the last palette slot, is used, so no slot is left for glass.
        assertTrue(tiles.apply(new TileSnapshot(2, full, List.of(0, 1, 0, 0, 0, 0, 0, 255))));
        var before = tiles.snapshot();
        tiles.fill(Blocks.GLASS.defaultBlockState());
        assertEquals(before, tiles.snapshot());
    }
    
}
