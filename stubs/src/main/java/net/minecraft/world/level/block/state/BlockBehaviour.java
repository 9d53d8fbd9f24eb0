// Stand-in for the game's block behaviour: the properties a block is made with and the hooks a block may override.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public abstract class BlockBehaviour {
    
    protected final Properties properties;
    
    protected BlockBehaviour(Properties properties) {
        this.properties = properties;
    }
    
    protected VoxelShape getShape(BlockState state, Level level, BlockPos pos) {
        return properties.shape;
    }
    
    protected VoxelShape getCollisionShape(BlockState state, Level level, BlockPos pos) {
        return getShape(state, level, pos);
    }
    
    protected InteractionResult useWithoutItem(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hit) {
        return InteractionResult.PASS;
    }
    
    public static class Properties {
        
        private VoxelShape shape = Shapes.block();
        boolean canOcclude = true;
        
        public static Properties of() {
            return new Properties();
        }
        
        /**
         * Map colours are not modelled.
         */
        public Properties mapColor(MapColor color) {
            return this;
        }
        
        /**
         * Mining is not modelled.
         */
        public Properties strength(float strength) {
            return this;
        }
        
        public Properties noOcclusion() {
            canOcclude = false;
            return this;
        }
        
        /**
         * The outline and collision shape of a plain block; a full cube unless set.
         */
        public Properties shape(VoxelShape shape) {
            this.shape = shape;
            return this;
        }
        
    }
    
}
