/*
 * Holds a tile recipe as a cubic grid of one-byte palette indices plus an optional structure, and
 * converts it to and from TileSnapshot, which keeps its cells as a plain integer list. Cells are
 * laid out with x changing fastest, then z, then y, so index = (y * grid + z) * grid + x;
 * occupiedBounds and rotate both rely on that order. Palette entry 0 must be air, and every count
 * treats cell 0 as empty. The record keeps private copies of its palette and cells, and cells()
 * hands out a clone, so callers can't change a built instance.
 */
package team.creative.littletiles.common.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.jspecify.annotations.Nullable;

import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.structure.LittleStructureData;

public record RecipeData(int grid, List<BlockState> palette, byte[] cells, @Nullable LittleStructureData structure) {
    
    /**
     * Decoding reads from a duplicate so the source buffer's position is left unchanged; encoding
     * wraps the array read-only so nothing written through the buffer reaches the stored cells.
     */
    private static final Codec<byte[]> CELLS_CODEC = Codec.BYTE_BUFFER.xmap(buffer -> {
        ByteBuffer copy = buffer.duplicate();
        byte[] bytes = new byte[copy.remaining()];
        copy.get(bytes);
        return bytes;
    }, bytes -> ByteBuffer.wrap(bytes).asReadOnlyBuffer());
    
    /**
     * The cells getter reads the field directly rather than through cells(), which skips a clone.
     * A missing structure field decodes to null.
     */
    public static final Codec<RecipeData> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.INT.fieldOf("grid").forGetter(RecipeData::grid),
                    BlockState.CODEC.listOf().fieldOf("palette").forGetter(RecipeData::palette),
                    CELLS_CODEC.fieldOf("cells").forGetter(data -> data.cells),
                    LittleStructureData.CODEC.optionalFieldOf("structure").forGetter(data -> Optional.ofNullable(data.structure)))
            .apply(instance, (grid, palette, cells, structure) -> new RecipeData(grid, palette, cells, structure.orElse(null))));
    
    public RecipeData {
        // The grid must be a power of two from 1 to 64: 16 passes, while 12 fails because 12 & 11
        // is 8.
        if (grid < 1 || grid > 64 || (grid & (grid - 1)) != 0)
            throw new IllegalArgumentException("Invalid recipe grid: " + grid);
        // The limit of 256 entries matches one unsigned byte per cell, which can only hold the
        // indices 0 to 255.
        if (palette.isEmpty() || palette.size() > 256 || palette.getFirst().getBlock() != Blocks.AIR)
            throw new IllegalArgumentException("Invalid recipe palette");
        if (cells.length != grid * grid * grid)
            throw new IllegalArgumentException("Invalid recipe cell count");
        // The copies are made before the cell check, so the check runs on exactly the array that
        // is stored.
        palette = List.copyOf(palette);
        cells = cells.clone();
        for (byte cell : cells)
            if (Byte.toUnsignedInt(cell) >= palette.size())
                throw new IllegalArgumentException("Recipe cell references missing palette entry");
    }
    
    public static RecipeData copyOf(BETiles tiles) {
        TileSnapshot snapshot = tiles.snapshot();
        return copyOf(snapshot, tiles.structure() == null ? null : tiles.structure().data());
    }
    
    public static RecipeData copyOf(TileSnapshot snapshot, @Nullable LittleStructureData structure) {
        // The cast keeps the low eight bits, and cell() reads them back unsigned. For example, 200
        // is stored as -56 and read back as 200. A value outside 0 to 255 would wrap, so it is
        // refused.
        byte[] cells = new byte[snapshot.cells().size()];
        for (int i = 0; i < cells.length; i++) {
            int value = snapshot.cells().get(i);
            if (value < 0 || value > 255)
                throw new IllegalArgumentException("Recipe cell index out of range");
            cells[i] = (byte) value;
        }
        return new RecipeData(snapshot.grid(), snapshot.palette(), cells, structure);
    }
    
    public TileSnapshot snapshot() {
        // Each byte is widened unsigned, the reverse of the cast in copyOf, so feeding the
        // snapshot back to copyOf gives an equal recipe.
        List<Integer> expanded = new ArrayList<>(cells.length);
        for (byte cell : cells)
            expanded.add(Byte.toUnsignedInt(cell));
        return new TileSnapshot(grid, palette, expanded);
    }
    
    public int tileCount() {
        int count = 0;
        // Counts one for every non-air cell, so ten cells of the same material count ten.
        for (byte cell : cells)
            if (cell != 0)
                ++count;
        return count;
    }
    
    public int materialCount() {
        // One flag per palette entry marks each index already counted, so a material used by many
        // cells adds one; air at index 0 is skipped.
        boolean[] used = new boolean[palette.size()];
        int count = 0;
        for (byte cell : cells) {
            int index = Byte.toUnsignedInt(cell);
            if (index != 0 && !used[index]) {
                used[index] = true;
                ++count;
            }
        }
        return count;
    }
    
    public int cell(int index) {
        return Byte.toUnsignedInt(cells[index]);
    }
    
    public int[] occupiedBounds() {
        // Minimums start at grid and maximums at 0 so the first occupied cell sets both; the
        // maximums are exclusive.
        int minX = grid, minY = grid, minZ = grid, maxX = 0, maxY = 0, maxZ = 0;
        // cells are stored x first, then z, then y
        for (int i = 0; i < cells.length; ++i) {
            if (cells[i] == 0)
                continue;
            int x = i % grid, z = (i / grid) % grid, y = i / (grid * grid);
            minX = Math.min(minX, x);
            minY = Math.min(minY, y);
            minZ = Math.min(minZ, z);
            maxX = Math.max(maxX, x + 1);
            maxY = Math.max(maxY, y + 1);
            maxZ = Math.max(maxZ, z + 1);
        }
        // Any occupied cell lifts every maximum to at least 1, so all three are 0 only when every
        // cell is air, and then six zeros are returned. Example: with grid 16 and only index 273
        // filled, x is 1, z is 1 and y is 1, giving {1, 1, 1, 2, 2, 2}.
        return maxX == 0 && maxY == 0 && maxZ == 0 ? new int[] { 0, 0, 0, 0, 0, 0 } : new int[] { minX, minY, minZ, maxX, maxY, maxZ };
    }
    
    public RecipeData rotate(boolean xAxis) {
        byte[] rotated = new byte[cells.length];
        for (int i = 0; i < cells.length; ++i) {
            // With xAxis, (y, z) becomes (grid - 1 - z, y), a turn about the x axis; otherwise (x,
            // z) becomes (grid - 1 - z, x), a turn about the y axis. Example: grid 4, xAxis, cell
            // x 1, y 0, z 0 moves to y 3, z 0, index 49.
            int x = i % grid, z = (i / grid) % grid, y = i / (grid * grid), nx = xAxis ? x : grid - 1 - z, ny = xAxis ? grid - 1 - z : y, nz = xAxis ? y : x;
            rotated[(ny * grid + nz) * grid + nx] = cells[i];
        }
        return new RecipeData(grid, palette, rotated, structure);
    }
    
    @Override
    public byte[] cells() {
        // A clone keeps callers from writing into the stored array.
        return cells.clone();
    }
    
    @Override
    public boolean equals(Object object) {
        // Arrays.equals compares cells by content, where the generated record equals would compare
        // the array reference.
        return this == object || object instanceof RecipeData other && (grid == other.grid && palette.equals(other.palette) && Arrays.equals(cells, other.cells) && Objects
                .equals(structure, other.structure));
    }
    
    @Override
    public int hashCode() {
        // Arrays.hashCode hashes by content, so equal recipes get equal hash codes.
        return 31 * Objects.hash(grid, palette, structure) + Arrays.hashCode(cells);
    }
    
}
