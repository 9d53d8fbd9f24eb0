// Stand-in for the game's block entity: data kept beside a block, saved through value output and loaded through value input.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.TagValueOutput;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class BlockEntity {
    
    protected Level level;
    protected final BlockPos worldPosition;
    private final BlockState blockState;
    
    public BlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        this.worldPosition = pos;
        this.blockState = state;
    }
    
    public Level getLevel() {
        return level;
    }
    
    public void setLevel(Level level) {
        this.level = level;
    }
    
    public BlockPos getBlockPos() {
        return worldPosition;
    }
    
    public BlockState getBlockState() {
        return blockState;
    }
    
    /**
     * The stand-in world keeps everything in memory, so there is nothing to mark for saving.
     */
    public void setChanged() {}
    
    protected void saveAdditional(ValueOutput output) {}
    
    protected void loadAdditional(ValueInput input) {}
    
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return null;
    }
    
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return new CompoundTag();
    }
    
    public void onLoad() {}
    
    /**
     * Called when the block entity leaves the world; the stand-in keeps no state for it.
     */
    public void setRemoved() {}
    
    public CompoundTag saveCustomOnly(HolderLookup.Provider registries) {
        var tag = new CompoundTag();
        saveAdditional(new TagValueOutput(tag));
        return tag;
    }
    
    public void loadCustomOnly(ValueInput input) {
        loadAdditional(input);
    }
    
}
