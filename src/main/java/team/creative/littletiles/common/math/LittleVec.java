/*
 * Immutable integer vector of cell offsets with add, subtract and scale per component, a one-step
 * move toward a direction, and lookup of one component by axis.
 */
package team.creative.littletiles.common.math;

import net.minecraft.core.Direction;

public record LittleVec(int x, int y, int z) {
    
    public static final LittleVec ZERO = new LittleVec(0, 0, 0);
    
    public LittleVec add(LittleVec other) {
        return new LittleVec(this.x + other.x, this.y + other.y, this.z + other.z);
    }
    
    public LittleVec subtract(LittleVec other) {
        return new LittleVec(this.x - other.x, this.y - other.y, this.z - other.z);
    }
    
    public LittleVec scale(int factor) {
        return new LittleVec(this.x * factor, this.y * factor, this.z * factor);
    }
    
    public LittleVec relative(Direction direction) {
        // Each Direction step is -1, 0 or 1, so the result moves exactly one cell along one axis.
        return new LittleVec(this.x + direction.getStepX(), this.y + direction.getStepY(), this.z + direction.getStepZ());
    }
    
    public int axis(Direction.Axis axis) {
        // Returns x, y or z for the X, Y or Z axis.
        return axis.choose(this.x, this.y, this.z);
    }
    
}
