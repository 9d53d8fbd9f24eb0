/*
 * Locates a point as a block position plus a micro offset within it.
 */
package team.creative.littletiles.common.math;

import net.minecraft.core.BlockPos;

public record LittleRelativeVec(BlockPos block, LittleVec micro) {
    
    public LittleRelativeVec add(LittleVec offset) {
        // Only the micro part moves and nothing is normalized, so the micro part can leave the
        // block's range while block stays the same.
        return new LittleRelativeVec(this.block, this.micro.add(offset));
    }
    
}
