/*
 * Helpers used by the item classes to find tile block entities, to turn a plain or empty position
 * into a tile block, and to map a click point to a block and a cell on the default grid.
 * Conversion reads the old block's shape first, then replaces the block, then fills each grid cell
 * that overlaps that shape with the old state. The shape must be read before the block is
 * replaced.
 */
package team.creative.littletiles.common.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.BooleanOp;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jspecify.annotations.Nullable;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.grid.LittleGrid;
import team.creative.littletiles.common.math.LittleRelativeVec;
import team.creative.littletiles.common.math.LittleVec;

public final class LittleTileInteraction {

    /**
     * Largest number of cells one selection may cover; LittleSelectionInteraction rejects bigger
     * boxes.
     */
    public static final int MAX_TILES = 100_000;

    private LittleTileInteraction() {
    }

    public static @Nullable BETiles existing(Level level, BlockPos pos) {
        return level.getBlockEntity(pos) instanceof BETiles tiles ? tiles : null;
    }

    /**
     * A block that is neither air nor a tile block; the hammer acts on the cell inside it.
     */
    public static boolean ordinaryBlock(Level level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // The tiles block is excluded even when its block entity is absent, so it never counts as
        // ordinary.
        return existing(level, pos) == null && !state.isAir() && !state.is(LittleTilesRegistry.TILES.get());
    }

    public static @Nullable BETiles convert(Level level, BlockPos pos) {
        BETiles existing = existing(level, pos);
        if (existing != null)
            return existing;
        BlockState source = level.getBlockState(pos);
        if (source.isAir() || source.is(LittleTilesRegistry.TILES.get()))
            return null;
        // Convert the block's shape into grid cells filled with its state.
        VoxelShape occupied = source.getShape(level, pos);
        // An empty outline shape falls back to the collision shape; if both are empty, no cell is
        // filled and the new tile block stays empty.
        if (occupied.isEmpty())
            occupied = source.getCollisionShape(level, pos);
        // Flag 3 both updates neighbours and sends the change to clients; a refused change returns
        // null.
        if (!level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3))
            return null;
        BETiles result = existing(level, pos);
        if (result != null) {
            Map<LittleVec, BlockState> cells = new HashMap<>();
            LittleGrid grid = result.grid();
            double unit = grid.pixelLength();
            // Each cell is tested as a box against the shape, and any overlap fills it. Example:
            // with a count of 16, a bottom slab of height 0.5 fills y layers 0 to 7, because layer
            // 8 only touches it.
            for (int y = 0; y < grid.count(); y++)
                for (int z = 0; z < grid.count(); z++)
                    for (int x = 0; x < grid.count(); x++) {
                        var cell = Shapes.box(x * unit, y * unit, z * unit, (x + 1) * unit, (y + 1) * unit, (z + 1) * unit);
                        if (Shapes.joinIsNotEmpty(occupied, cell, BooleanOp.AND))
                            cells.put(new LittleVec(x, y, z), source);
                    }
            result.setBatch(cells);
        }
        return result;
    }

    static @Nullable BETiles create(Level level, BlockPos pos) {
        BETiles existing = existing(level, pos);
        if (existing != null)
            return existing;
        // Only air can become an empty tile block; any other block gives null and is left in
        // place.
        if (!level.getBlockState(pos).isAir())
            return null;
        if (!level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3))
            return null;
        return existing(level, pos);
    }

    static LittleRelativeVec cell(UseOnContext context, boolean outside) {
        Direction face = context.getClickedFace();
        LittleGrid grid = LittleGrid.DEFAULT;
        // Outside pushes the point 0.51 of a cell along the face normal into the neighbouring
        // cell. Inside pulls it back a tiny step so a point on the face stays in the clicked
        // block. Example: on the top face of the block at y=64, with a 1/16 cell, outside gives y
        // 65.0319 in block 65 and inside gives 64.9999 in block 64.
        double offset = outside ? grid.pixelLength() * 0.51 : -0.0001;
        Vec3 point = context.getClickLocation().add(face.getStepX() * offset, face.getStepY() * offset, face.getStepZ() * offset);
        BlockPos block = new BlockPos(Mth.floor(point.x), Mth.floor(point.y), Mth.floor(point.z));
        // Cell indices come from the offset within the block, not from world coordinates.
        int x = grid.floor(point.x - block.getX());
        int y = grid.floor(point.y - block.getY());
        int z = grid.floor(point.z - block.getZ());
        return new LittleRelativeVec(block, new LittleVec(x, y, z));
    }
}
