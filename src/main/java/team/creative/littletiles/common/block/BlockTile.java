package team.creative.littletiles.common.block;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import team.creative.littletiles.common.block.entity.BETiles;

/**
 * The block that holds a tile container. Its outline and collision follow the filled cells, and a
 * click with an empty hand is handed to the container's structure.
 */
public final class BlockTile extends Block implements EntityBlock, LittleBlock {
    
    public BlockTile(BlockBehaviour.Properties properties) {
        super(properties);
    }
    
    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BETiles(pos, state);
    }
    
    /**
     * Without a level or a container there are no cells, so the shape is empty.
     */
    @Override
    protected VoxelShape getShape(BlockState state, Level level, BlockPos pos) {
        return level != null && level.getBlockEntity(pos) instanceof BETiles tiles ? tiles.shape() : Shapes.empty();
    }
    
    @Override
    protected VoxelShape getCollisionShape(BlockState state, Level level, BlockPos pos) {
        return getShape(state, level, pos);
    }
    
    /**
     * Only the server runs the structure's interaction; a container without a structure passes.
     */
    @Override
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        if (player instanceof ServerPlayer serverPlayer && level.getBlockEntity(pos) instanceof BETiles tiles && tiles.structure() != null && tiles.structure()
                .interact(serverPlayer, tiles))
            return InteractionResult.SUCCESS;
        return InteractionResult.PASS;
    }
    
}
