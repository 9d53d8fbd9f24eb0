// Stand-in for the game's six block face directions.
package net.minecraft.core;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public enum Direction {
    
    DOWN(0, -1, 0, Axis.Y),
    UP(0, 1, 0, Axis.Y),
    NORTH(0, 0, -1, Axis.Z),
    SOUTH(0, 0, 1, Axis.Z),
    WEST(-1, 0, 0, Axis.X),
    EAST(1, 0, 0, Axis.X);
    
    private final int stepX;
    private final int stepY;
    private final int stepZ;
    private final Axis axis;
    
    Direction(int stepX, int stepY, int stepZ, Axis axis) {
        this.stepX = stepX;
        this.stepY = stepY;
        this.stepZ = stepZ;
        this.axis = axis;
    }
    
    public int getStepX() {
        return stepX;
    }
    
    public int getStepY() {
        return stepY;
    }
    
    public int getStepZ() {
        return stepZ;
    }
    
    public Axis getAxis() {
        return axis;
    }
    
    /**
     * Opposite faces stand next to each other in the declaration order.
     */
    public Direction getOpposite() {
        return values()[ordinal() ^ 1];
    }
    
    /**
     * Allocates a new vector on every call, whereas the game hands back one shared constant vector
     * per direction.
     */
    public Vector3fc getUnitVec3f() {
        return new Vector3f(stepX, stepY, stepZ);
    }
    
    public enum Axis {
        
        X,
        Y,
        Z;
        
        public int choose(int x, int y, int z) {
            return switch (this) {
                case X -> x;
                case Y -> y;
                case Z -> z;
            };
        }
        
    }
    
}
