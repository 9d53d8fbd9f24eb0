/*
 * Default checks on a block state: any non-air state may become a micro tile, and a state collides
 * when its collision shape is not empty.
 */
package team.creative.littletiles.common.block;

import net.minecraft.world.level.block.state.BlockState;

public interface LittleBlock {
    
    default boolean canBeMicroTile(BlockState state) {
        return !state.isAir();
    }
    
    default boolean hasCollision(BlockState state) {
        return !state.getCollisionShape(null, null).isEmpty();
    }
    
}
