// Stand-in for the game's world: blocks, block entities and entities kept in memory by position.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.phys.AABB;

public class Level {
    
    private static final HolderLookup.Provider REGISTRIES = new HolderLookup.Provider() {};
    
    private final Map<BlockPos, BlockState> blocks;
    private final Map<BlockPos, BlockEntity> blockEntities;
    private final List<Entity> entities;
    private final boolean clientSide;
    
    protected Level(boolean clientSide) {
        this.blocks = new HashMap<>();
        this.blockEntities = new HashMap<>();
        this.entities = new ArrayList<>();
        this.clientSide = clientSide;
    }
    
    /**
     * Shares the storage of another level, as a client of an integrated server sees its world.
     */
    protected Level(Level shared, boolean clientSide) {
        this.blocks = shared.blocks;
        this.blockEntities = shared.blockEntities;
        this.entities = shared.entities;
        this.clientSide = clientSide;
    }
    
    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }
    
    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }
    
    /**
     * Returns false when the state is unchanged. A changed block drops its block entity, and an
     * entity block gets a new one, which is given this level and then loaded.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        var previous = getBlockState(pos);
        if (previous.equals(state))
            return false;
        if (state.isAir())
            blocks.remove(pos);
        else
            blocks.put(pos, state);
        if (previous.getBlock() != state.getBlock()) {
            var removed = blockEntities.remove(pos);
            if (removed != null)
                removed.setRemoved();
            if (state.getBlock() instanceof EntityBlock entityBlock) {
                var created = entityBlock.newBlockEntity(pos, state);
                blockEntities.put(pos, created);
                created.setLevel(this);
                created.onLoad();
            }
        }
        return true;
    }
    
    public boolean isClientSide() {
        return clientSide;
    }
    
    /**
     * The stand-in has no render chunks or client connections to notify.
     */
    public void sendBlockUpdated(BlockPos pos, BlockState previous, BlockState current, int flags) {}
    
    public void addFreshEntity(Entity entity) {
        entities.add(entity);
    }
    
    /**
     * Entities not discarded whose position lies in the box.
     */
    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        return entities.stream().filter(entity -> entity != except && !entity.isRemoved() && box.contains(entity.position().x, entity.position().y, entity
                .position().z) && filter.test(entity)).toList();
    }
    
    public LevelChunk getChunk(int x, int z) {
        Map<BlockPos, BlockEntity> inChunk = new HashMap<>();
        blockEntities.forEach((pos, blockEntity) -> {
            if (pos.getX() >> 4 == x && pos.getZ() >> 4 == z)
                inChunk.put(pos, blockEntity);
        });
        return new LevelChunk(inChunk);
    }
    
    public HolderLookup.Provider registryAccess() {
        return REGISTRIES;
    }
    
}
