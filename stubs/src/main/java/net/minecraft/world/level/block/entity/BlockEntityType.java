// Stand-in for the game's block entity type: the registered kind of a block entity.
package net.minecraft.world.level.block.entity;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class BlockEntityType<T extends BlockEntity> {
    
    /**
     * The stand-in world asks the block for its entity and checks no valid blocks, so it keeps
     * neither.
     */
    public BlockEntityType(BlockEntitySupplier<? extends T> factory, Set<Block> validBlocks) {}
    
    @FunctionalInterface
    public interface BlockEntitySupplier<T extends BlockEntity> {
        
        T create(BlockPos pos, BlockState state);
        
    }
    
}
