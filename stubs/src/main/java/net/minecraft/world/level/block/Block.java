// Stand-in for the game's block: properties, state properties, a default state and its item.
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Builds a block from its properties and state properties, gives it a default state and its
 * registered item, and tests whether a shape covers a face.
 */
public class Block extends BlockBehaviour {
    
    private final StateDefinition stateDefinition;
    private final BlockState defaultState;
    
    /**
     * Each state property starts at its first value in the default state.
     */
    public Block(BlockBehaviour.Properties properties, Property<?>... stateProperties) {
        super(properties);
        // Unlike the game, where a block declares its state properties by overriding
        // createBlockStateDefinition, this stub takes them as constructor arguments.
        this.stateDefinition = new StateDefinition(List.of(stateProperties));
        Map<Property<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (var property : stateProperties)
            values.put(property, property.getPossibleValues().getFirst());
        this.defaultState = new BlockState(this, values);
    }
    
    public BlockState defaultBlockState() {
        return defaultState;
    }
    
    public StateDefinition getStateDefinition() {
        return stateDefinition;
    }
    
    public Item asItem() {
        return Item.byBlock(this);
    }
    
    public Component getName() {
        var id = BuiltInRegistries.BLOCK.getKey(this);
        return Component.translatable("block." + id.getNamespace() + "." + id.getPath());
    }
    
    /**
     * True when the boxes touching that side of the block cover the whole 1 by 1 face.
     */
    public static boolean isFaceFull(VoxelShape shape, Direction face) {
        List<double[]> rects = new ArrayList<>();
        for (var box : shape.toAabbs()) {
            var touches = switch (face) {
                case DOWN -> box.minY <= 0;
                case UP -> box.maxY >= 1;
                case NORTH -> box.minZ <= 0;
                case SOUTH -> box.maxZ >= 1;
                case WEST -> box.minX <= 0;
                case EAST -> box.maxX >= 1;
            };
            if (touches)
                rects.add(switch (face.getAxis()) {
                    case X -> new double[] { box.minY, box.minZ, box.maxY, box.maxZ };
                    case Y -> new double[] { box.minX, box.minZ, box.maxX, box.maxZ };
                    case Z -> new double[] { box.minX, box.minY, box.maxX, box.maxY };
                });
        }
        // The face is cut along every rectangle edge; each piece must lie in some rectangle.
        var us = new ArrayList<>(List.of(0D, 1D));
        var vs = new ArrayList<>(List.of(0D, 1D));
        for (var rect : rects) {
            us.add(Math.clamp(rect[0], 0, 1));
            us.add(Math.clamp(rect[2], 0, 1));
            vs.add(Math.clamp(rect[1], 0, 1));
            vs.add(Math.clamp(rect[3], 0, 1));
        }
        us.sort(null);
        vs.sort(null);
        for (var i = 0; i + 1 < us.size(); i++)
            for (var j = 0; j + 1 < vs.size(); j++) {
                if (us.get(i).equals(us.get(i + 1)) || vs.get(j).equals(vs.get(j + 1)))
                    continue;
                var u = (us.get(i) + us.get(i + 1)) / 2;
                var v = (vs.get(j) + vs.get(j + 1)) / 2;
                if (rects.stream().noneMatch(rect -> u >= rect[0] && u <= rect[2] && v >= rect[1] && v <= rect[3]))
                    return false;
            }
        return true;
    }
    
}
