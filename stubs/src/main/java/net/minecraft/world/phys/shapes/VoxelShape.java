// Stand-in for the game's voxel shape: a union of boxes in block units.
package net.minecraft.world.phys.shapes;

import java.util.List;

import net.minecraft.world.phys.AABB;

public class VoxelShape {
    
    private final List<AABB> boxes;
    
    VoxelShape(List<AABB> boxes) {
        this.boxes = List.copyOf(boxes);
    }
    
    public boolean isEmpty() {
        return boxes.isEmpty();
    }
    
    /**
     * The stand-in keeps the boxes as they are.
     */
    public VoxelShape optimize() {
        return this;
    }
    
    public List<AABB> toAabbs() {
        return boxes;
    }
    
}
