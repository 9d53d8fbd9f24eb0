// Stand-in for the game's chunk: the block entities in one chunk column.
package net.minecraft.world.level.chunk;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.entity.BlockEntity;

public class LevelChunk {
    
    private final Map<BlockPos, BlockEntity> blockEntities;
    
    public LevelChunk(Map<BlockPos, BlockEntity> blockEntities) {
        this.blockEntities = Map.copyOf(blockEntities);
    }
    
    public Map<BlockPos, BlockEntity> getBlockEntities() {
        return blockEntities;
    }
    
}
