// Stand-in for the game's shape operations; only the intersection is used.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {
    
    BooleanOp AND = new BooleanOp() {};
    
}
