// Stand-in for the game's shape helpers over unions of boxes.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.phys.AABB;

public final class Shapes {
    
    private static final VoxelShape EMPTY = new VoxelShape(List.of());
    private static final VoxelShape BLOCK = box(0, 0, 0, 1, 1, 1);
    
    private Shapes() {}
    
    public static VoxelShape empty() {
        return EMPTY;
    }
    
    public static VoxelShape block() {
        return BLOCK;
    }
    
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return create(new AABB(minX, minY, minZ, maxX, maxY, maxZ));
    }
    
    public static VoxelShape create(AABB box) {
        return new VoxelShape(List.of(box));
    }
    
    public static VoxelShape or(VoxelShape first, VoxelShape second) {
        List<AABB> boxes = new ArrayList<>(first.toAabbs());
        boxes.addAll(second.toAabbs());
        return new VoxelShape(boxes);
    }
    
    /**
     * True when a box of one shape overlaps a box of the other with volume; AND is the only
     * operation the stand-in knows.
     */
    public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
        for (var a : first.toAabbs())
            for (var b : second.toAabbs())
                if (a.minX < b.maxX && b.minX < a.maxX && a.minY < b.maxY && b.minY < a.maxY && a.minZ < b.maxZ && b.minZ < a.maxZ)
                    return true;
        return false;
    }
    
}
