// Stand-in for the game's block state: a block and its property values, equal by both.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class BlockState {
    
    /**
     * A compound with the block id under "Name" and the property values as strings under
     * "Properties". Unknown properties or values are skipped when decoding.
     */
    public static final Codec<BlockState> CODEC = new Codec<>() {
        
        @Override
        public Tag encode(BlockState state) {
            var tag = new CompoundTag();
            tag.putString("Name", BuiltInRegistries.BLOCK.getKey(state.block).toString());
            if (!state.values.isEmpty()) {
                var properties = new CompoundTag();
                state.values.forEach((property, value) -> properties.putString(property.getName(), name(property, value)));
                tag.put("Properties", properties);
            }
            return tag;
        }
        
        @Override
        public BlockState decode(Tag tag) {
            if (!(tag instanceof CompoundTag compound) || !(compound.get("Name") instanceof StringTag name))
                throw new IllegalArgumentException("Not a block state: " + tag);
            var block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(name.value()));
            if (block == null)
                throw new IllegalArgumentException("Unknown block: " + name.value());
            var state = block.defaultBlockState();
            var properties = compound.getCompoundOrEmpty("Properties");
            for (var key : properties.keySet()) {
                var property = block.getStateDefinition().getProperty(key);
                if (property != null)
                    state = state.withName(property, properties.getStringOr(key, ""));
            }
            return state;
        }
        
    };
    
    private final Block block;
    private final Map<Property<?>, Comparable<?>> values;
    
    public BlockState(Block block, Map<Property<?>, Comparable<?>> values) {
        this.block = block;
        this.values = values;
    }
    
    public Block getBlock() {
        return block;
    }
    
    public boolean isAir() {
        // Only the one AIR block counts as air here, while in the game cave air and void air are
        // air too.
        return block == Blocks.AIR;
    }
    
    public boolean is(Block other) {
        return block == other;
    }
    
    /**
     * An occluding block whose shape covers every face of the cube.
     */
    public boolean isSolidRender() {
        if (!block.properties.canOcclude)
            return false;
        // Worked out anew on each call from the shape with a null level and position, where the
        // game reads a value cached for each state.
        var shape = getShape(null, null);
        for (var face : Direction.values())
            if (!Block.isFaceFull(shape, face))
                return false;
        return true;
    }
    
    public VoxelShape getShape(Level level, BlockPos pos) {
        return block.getShape(this, level, pos);
    }
    
    public VoxelShape getCollisionShape(Level level, BlockPos pos) {
        return block.getCollisionShape(this, level, pos);
    }
    
    /**
     * A right click on this block with an empty hand.
     */
    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hit) {
        return block.useWithoutItem(this, level, hit.getBlockPos(), player, hit);
    }
    
    public <T extends Comparable<T>> BlockState setValue(Property<T> property, T value) {
        if (!values.containsKey(property))
            throw new IllegalArgumentException("Cannot set property " + property.getName() + " on " + block);
        // Any value is accepted, even one the property does not list, and a new state is built on
        // each call; the game throws on such a value and hands back its one shared state instead.
        Map<Property<?>, Comparable<?>> changed = new LinkedHashMap<>(values);
        changed.put(property, value);
        return new BlockState(block, changed);
    }
    
    private <T extends Comparable<T>> BlockState withName(Property<T> property, String name) {
        return property.getValue(name).map(value -> setValue(property, value)).orElse(this);
    }
    
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName(property.getPossibleValues().stream().filter(value::equals).findFirst().orElseThrow());
    }
    
    @Override
    public boolean equals(Object object) {
        return object instanceof BlockState other && block == other.block && values.equals(other.values);
    }
    
    @Override
    public int hashCode() {
        return 31 * block.hashCode() + values.hashCode();
    }
    
    @Override
    public String toString() {
        return BuiltInRegistries.BLOCK.getKey(block) + (values.isEmpty() ? "" : values.toString());
    }
    
}
