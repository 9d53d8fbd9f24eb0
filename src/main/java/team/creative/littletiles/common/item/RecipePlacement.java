/*
 * Positions a stored recipe in global cell coordinates and turns it into placement targets. The
 * origin is either centred on the clicked block or set against the clicked face. Each stored cell
 * is then offset from that origin. canPlace accepts only when every target cell is empty, whether
 * it lies in air or inside an existing tile block.
 */
package team.creative.littletiles.common.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import team.creative.littletiles.common.action.LittleActionCells.Target;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.item.component.RecipeData;
import team.creative.littletiles.common.math.LittleGlobalCell;
import team.creative.littletiles.common.math.LittleVec;

public final class RecipePlacement {

    private RecipePlacement() {
    }

    public static LittleGlobalCell origin(RecipeData data, BlockHitResult hit, boolean centered) {
        int n = data.grid();
        int[] bounds = data.occupiedBounds();
        if (centered) {
            BlockPos block = hit.getBlockPos();
            // Centred mode lines up the middle of the occupied bounds with the block's middle
            // cell, using integer division. Example: n=16, block x=2 and bounds x 4..12 give 32 +
            // 8 - 8 = 32.
            return new LittleGlobalCell(block.getX() * n + n / 2 - (bounds[0] + bounds[3]) / 2,
                block.getY() * n + n / 2 - (bounds[1] + bounds[4]) / 2,
                block.getZ() * n + n / 2 - (bounds[2] + bounds[5]) / 2);
        }
        // Uncentred mode puts the occupied min corner in the cell just outside the clicked face; on
        // the axis of a face toward negative x, y or z it puts the occupied max cell there instead,
        // so the recipe extends away from the block. bounds' maxima are exclusive, hence the - 1.
        Direction face = hit.getDirection();
        // 0.51 of a cell pushes the hit point across the face into the neighbouring cell before it
        // is scaled to grid units.
        double offset = 1D / n * 0.51;
        Vec3 point = hit.getLocation().add(face.getStepX() * offset, face.getStepY() * offset, face.getStepZ() * offset);
        int gx = Mth.floor(point.x * n);
        int gy = Mth.floor(point.y * n);
        int gz = Mth.floor(point.z * n);
        return new LittleGlobalCell(gx - (face.getStepX() < 0 ? bounds[3] - 1 : bounds[0]), gy - (face.getStepY() < 0 ? bounds[4] - 1 : bounds[1]),
            gz - (face.getStepZ() < 0 ? bounds[5] - 1 : bounds[2]));
    }

    public static List<Target> targets(RecipeData data, LittleGlobalCell origin) {
        int n = data.grid();
        List<Target> result = new ArrayList<>(data.tileCount());
        // Cells are indexed with x fastest, then z, then y, and palette index 0 is skipped as
        // empty. Example: n=16 and i=275 give x 3, z 1, y 1.
        for (int i = 0; i < n * n * n; i++) {
            int palette = data.cell(i);
            if (palette == 0)
                continue;
            int x = i % n;
            int z = (i / n) % n;
            int y = i / (n * n);
            result.add(new Target(new LittleGlobalCell(origin.x() + x, origin.y() + y, origin.z() + z), data.palette().get(palette)));
        }
        return result;
    }

    public static boolean canPlace(Level level, List<Target> targets) {
        for (Target target : targets) {
            LittleGlobalCell cell = target.cell();
            // A tile block is checked cell by cell; any other block must be air as a whole.
            BlockPos pos = cell.block();
            if (level.getBlockEntity(pos) instanceof BETiles tiles) {
                LittleVec micro = cell.micro();
                if (!tiles.get(micro.x(), micro.y(), micro.z()).isAir())
                    return false;
                continue;
            }
            if (!level.getBlockState(pos).isAir())
                return false;
        }
        return true;
    }
}
