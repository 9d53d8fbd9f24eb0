/*
 * Gives the area of a box face, the product of the two box sizes across the direction's axis.
 * Example: a 2 by 3 by 4 box facing along X has area 12.
 */
package team.creative.littletiles.common.math;

import net.minecraft.core.Direction;

public record LittleFace(LittleBox box, Direction direction) {
    
    public int area() {
        return switch (direction.getAxis()) {
            case X -> this.box.sizeY() * this.box.sizeZ();
            case Y -> this.box.sizeX() * this.box.sizeZ();
            case Z -> this.box.sizeX() * this.box.sizeY();
        };
    }
    
}
