/*
 * Checks the rules RecipeData keeps on its own. The constructor and copyOf refuse bad input,
 * occupiedBounds gives exclusive bounds, rotate turns the cells a quarter, and the registered
 * codec round-trips the data. Cell index i means (y * grid + z) * grid + x, and the palette is air
 * then stone.
 */
package team.creative.littletiles.common.item.component;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.List;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.fml.ExampleStart;

import org.junit.jupiter.api.Test;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.structure.LittleStructureData;

class RecipeDataTest {
    
    private static final List<BlockState> PALETTE = List.of(Blocks.AIR.defaultBlockState(), Blocks.STONE.defaultBlockState());
    
    /**
     * Builds a cube of grid^3 cells with the listed indices set to 1, stone.
     */
    private static RecipeData recipe(int grid, int... filled) {
        var cells = new byte[grid * grid * grid];
        for (var index : filled)
            cells[index] = 1;
        return new RecipeData(grid, PALETTE, cells, null);
    }
    
    @Test
    void aRecipeNeedsAValidGridAnAirFirstPaletteAndCellsInsideIt() {
        // Grid 12 is refused.
        assertThrows(IllegalArgumentException.class, () -> new RecipeData(12, PALETTE, new byte[12 * 12 * 12], null));
        assertThrows(IllegalArgumentException.class, () -> new RecipeData(2, PALETTE, new byte[7], null));
        // Reversing the palette puts stone first, and a palette must begin with air.
        assertThrows(IllegalArgumentException.class, () -> new RecipeData(2, PALETTE.reversed(), new byte[8], null));
        // Index 2 lies past the two-entry palette.
        assertThrows(IllegalArgumentException.class, () -> new RecipeData(2, PALETTE, new byte[] { 0, 0, 2, 0, 0, 0, 0, 0 }, null));
        // copyOf refuses 3 cells for grid 2, which needs 8.
        assertThrows(IllegalArgumentException.class, () -> RecipeData.copyOf(new TileSnapshot(2, PALETTE, List.of(0, 0, 0)), null));
    }
    
    @Test
    void occupiedBoundsAreExclusiveAndZeroWhenEmpty() {
        // An empty recipe gives six zeros.
        assertArrayEquals(new int[6], recipe(4).occupiedBounds());
        // (1, 0, 2) and (3, 2, 1)
        assertArrayEquals(new int[] { 1, 0, 1, 4, 3, 3 }, recipe(4, (0 * 4 + 2) * 4 + 1, (2 * 4 + 1) * 4 + 3).occupiedBounds());
    }
    
    @Test
    void rotationTurnsAQuarterAboutYOrXAndFourTurnsRestore() {
        var data = recipe(4, 1);
        // Index 1 is (1, 0, 0). About Y it moves to (3 - z, y, x) = (3, 0, 1).
        assertEquals(recipe(4, (0 * 4 + 1) * 4 + 3), data.rotate(false));
        // About X it moves to (1, 3 - z, y) = (1, 3, 0).
        assertEquals(recipe(4, (3 * 4 + 0) * 4 + 1), data.rotate(true));
        assertEquals(data, data.rotate(true).rotate(true).rotate(true).rotate(true));
    }
    
    @Test
    void theStoredComponentRoundTripsWithItsStructure() {
        // The setup is started before the registered codec is fetched.
        ExampleStart.start();
        var data = new RecipeData(2, PALETTE, new byte[] { 1, 0, 0, 1, 0, 0, 0, 1 }, new LittleStructureData("door", true, "Front"));
        var codec = LittleTilesRegistry.RECIPE_DATA.get().codec();
        // The structure data survives the encode and decode.
        assertEquals(data, codec.decode(codec.encode(data)));
        // A snapshot passed through copyOf with no structure gives back the same snapshot.
        assertEquals(data.snapshot(), RecipeData.copyOf(data.snapshot(), null).snapshot());
    }
    
}
