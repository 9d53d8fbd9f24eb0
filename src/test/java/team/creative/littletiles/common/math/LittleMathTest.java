/*
 * Checks coordinate math on values built in each test: grid sizes and cell indices, global cells
 * split into block and micro parts, their string form and volumes, and vector, box and face
 * arithmetic.
 */
package team.creative.littletiles.common.math;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.junit.jupiter.api.Test;

import team.creative.littletiles.common.grid.LittleGrid;

class LittleMathTest {
    
    @Test
    void gridsArePowersOfTwoUpTo64IndexedXThenZThenY() {
        for (var count : new int[] { 0, 12, 128 })
            assertThrows(IllegalArgumentException.class, () -> LittleGrid.of(count));
        var grid = LittleGrid.of(16);
        assertSame(LittleGrid.DEFAULT, grid);
        // The index is x + z * 16 + y * 256, so (1, 2, 3) gives 1 + 48 + 512 = 561.
        assertEquals(561, grid.index(1, 2, 3));
        assertEquals(1, grid.x(561));
        assertEquals(2, grid.y(561));
        assertEquals(3, grid.z(561));
        assertThrows(IndexOutOfBoundsException.class, () -> grid.index(16, 0, 0));
        assertThrows(IndexOutOfBoundsException.class, () -> grid.index(0, -1, 0));
        // floor(-0.5) and floor(1.5) land on 0 and 15, the first and last cell, while ceil(1.5)
        // reaches 16, the far edge.
        assertEquals(0, grid.floor(-0.5));
        assertEquals(15, grid.floor(1.5));
        assertEquals(16, grid.ceil(1.5));
        assertEquals(0.25, grid.toVanilla(4));
    }
    
    @Test
    void globalCellsSplitIntoBlockAndMicroOnBothSidesOfZero() {
        // Global x = 2 * 16 + 5 = 37, y = -1 * 16 = -16 and z = 15 + 2 = 17, and z 17 splits into
        // block 1 and micro 1.
        var cell = LittleGlobalCell.of(new LittleRelativeVec(new BlockPos(2, -1, 0), new LittleVec(5, 0, 15)).add(new LittleVec(0, 0, 2)));
        assertEquals(new LittleGlobalCell(37, -16, 17), cell);
        assertEquals(new BlockPos(2, -1, 1), cell.block());
        assertEquals(new LittleVec(5, 0, 1), cell.micro());
        // -1 splits into block -1 and micro 15, flooring rather than rounding toward zero.
        assertEquals(new BlockPos(-1, 0, 0), new LittleGlobalCell(-1, 0, 0).block());
        assertEquals(new LittleVec(15, 0, 0), new LittleGlobalCell(-1, 0, 0).micro());
        assertEquals(cell, LittleGlobalCell.decode(cell.encode()));
        assertThrows(IllegalArgumentException.class, () -> LittleGlobalCell.decode("1,2,3,"));
        assertThrows(IllegalArgumentException.class, () -> LittleGlobalCell.decode("1,x,3"));
        // Volume counts both end cells on each axis: (1 + 1) * (2 + 1) * (3 + 1) = 24.
        assertEquals(24, new LittleGlobalCell(1, 2, 3).volumeTo(new LittleGlobalCell(0, 0, 0)));
        // 2,000,000,000 * 3 * 1 is beyond int range, so the volume has to come back as a long.
        assertEquals(2_000_000_000L * 3, new LittleGlobalCell(0, 0, 0).volumeTo(new LittleGlobalCell(1_999_999_999, 2, 0)));
    }
    
    @Test
    void vectorsBoxesAndFaces() {
        var vec = new LittleVec(1, -2, 3);
        assertEquals(new LittleVec(4, -8, 12), vec.scale(4));
        assertEquals(new LittleVec(0, 0, 0), vec.add(vec.scale(-1)));
        assertEquals(new LittleVec(0, -3, 3), vec.subtract(new LittleVec(1, 1, 0)));
        assertEquals(new LittleVec(1, -2, 2), vec.relative(Direction.NORTH));
        assertEquals(-2, vec.axis(Direction.Axis.Y));
        // The box spans 2 by 3 by 4 cells, so the EAST face is 3 * 4 = 12, DOWN is 2 * 4 = 8 and
        // SOUTH is 2 * 3 = 6.
        var box = new LittleBox(1, 2, 3, 3, 5, 7);
        assertEquals(12, new LittleFace(box, Direction.EAST).area());
        assertEquals(8, new LittleFace(box, Direction.DOWN).area());
        assertEquals(6, new LittleFace(box, Direction.SOUTH).area());
    }
    
}
