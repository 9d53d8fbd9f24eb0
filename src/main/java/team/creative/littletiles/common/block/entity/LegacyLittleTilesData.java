/*
 * Converts the older storage layout into a grid, a palette starting with air, a byte cell array
 * and at most one structure. Tiles come from a tile map on the content tag or its "tiles" child
 * and from each entry of the "children" list, where each map key is a block state string and each
 * value a list of boxes filled into the cell array. LittleGrid.of may throw during read, and that
 * exception reaches the caller.
 */
package team.creative.littletiles.common.block.entity;

import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.IntStream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.storage.ValueInput;

import team.creative.littletiles.common.grid.LittleGrid;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

final class LegacyLittleTilesData {
    
    private static final Codec<List<IntStream>> BOX_LIST_CODEC = Codec.INT_STREAM.listOf();
    
    private LegacyLittleTilesData() {}
    
    /**
     * Legacy when a "content" child exists, or when there is no native "cells" array but a "tiles"
     * child is present.
     */
    static boolean isLegacy(ValueInput input) {
        return input.child("content").isPresent() || !input.getIntArray("cells").isPresent() && input.child("tiles").isPresent();
    }
    
    static Result read(ValueInput input) {
        var count = input.getIntOr("grid", LittleGrid.DEFAULT.count());
        var grid = LittleGrid.of(count);
        List<BlockState> palette = new ArrayList<>();
        palette.add(Blocks.AIR.defaultBlockState());
        var cells = new byte[grid.volume()];
        var structure = new StructureHolder();
        // Without a "content" child the root input itself is read as the content.
        var content = input.child("content").orElse(input);
        var directTiles = content.child("tiles").orElse(content);
        readTiles(directTiles, grid, palette, cells);
        for (var child : content.childrenListOrEmpty("children")) {
            readTiles(child.child("tiles").orElse(child), grid, palette, cells);
            child.child("structure").ifPresent(value -> readStructure(value, structure));
        }
        return new Result(grid, palette, cells, structure.data);
    }
    
    /**
     * Later boxes overwrite earlier ones where they overlap, and a state that does not fit in a
     * full palette has its boxes dropped.
     */
    private static void readTiles(ValueInput tileMap, LittleGrid grid, List<BlockState> palette, byte[] cells) {
        for (var stateName : tileMap.keySet()) {
            Optional<List<IntStream>> encoded = tileMap.read(stateName, BOX_LIST_CODEC);
            if (encoded.isEmpty())
                continue;
            var state = parseState(stateName);
            var paletteIndex = palette.indexOf(state);
            if (paletteIndex < 0) {
                if (palette.size() >= 256)
                    continue;
                paletteIndex = palette.size();
                palette.add(state);
            }
            for (var stream : encoded.get()) {
                var box = stream.toArray();
                // Arrays of length 1 are skipped; arrays of 7 or more values skip their first
                // entry, and the next six are read as min x, y, z then max x, y, z.
                if (box.length == 1)
                    continue;
                var offset = box.length >= 7 ? 1 : 0;
                if (box.length < offset + 6)
                    continue;
                fill(grid, cells, (byte) paletteIndex, box[offset], box[offset + 1], box[offset + 2], box[offset + 3], box[offset + 4], box[offset + 5]);
            }
        }
    }
    
    /**
     * Bounds are clamped to 0 to n, so out-of-range boxes are cut and empty ones ignored. Each (y,
     * z) row is written as one index range, so x positions in a row must map to consecutive
     * indices.
     */
    private static void fill(LittleGrid grid, byte[] cells, byte palette, int minX, int minY, int minZ, int maxX, int maxY, int maxZ) {
        var n = grid.count();
        minX = Math.max(0, minX);
        minY = Math.max(0, minY);
        minZ = Math.max(0, minZ);
        maxX = Math.min(n, maxX);
        maxY = Math.min(n, maxY);
        maxZ = Math.min(n, maxZ);
        if (minX >= maxX || minY >= maxY || minZ >= maxZ)
            return;
        for (var y = minY; y < maxY; y++)
            for (var z = minZ; z < maxZ; z++)
                Arrays.fill(cells, grid.index(minX, y, z), grid.index(maxX - 1, y, z) + 1, palette);
    }
    
    /**
     * Parses "name" or "name[key=value,...]"; unknown property keys, values that fail to parse and
     * pairs without "=" are ignored, while air, a null block or any runtime exception gives a
     * barrier state.
     */
    private static BlockState parseState(String encoded) {
        try {
            var bracket = encoded.indexOf('[');
            var blockName = bracket < 0 ? encoded : encoded.substring(0, bracket);
            Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(blockName));
            if (block == null || block == Blocks.AIR)
                return Blocks.BARRIER.defaultBlockState();
            var state = block.defaultBlockState();
            if (bracket < 0 || !encoded.endsWith("]"))
                return state;
            var properties = encoded.substring(bracket + 1, encoded.length() - 1);
            if (properties.isEmpty())
                return state;
            for (var assignment : properties.split(",")) {
                var pair = assignment.split("=", 2);
                if (pair.length != 2)
                    continue;
                var property = block.getStateDefinition().getProperty(pair[0]);
                if (property != null)
                    state = setProperty(state, property, pair[1]);
            }
            return state;
        } catch (RuntimeException exception) {
            return Blocks.BARRIER.defaultBlockState();
        }
    }
    
    /**
     * The generic type ties the parsed value to its property so setValue type-checks.
     */
    private static <T extends Comparable<T>> BlockState setProperty(BlockState state, Property<T> property, String value) {
        return property.getValue(value).map(parsed -> state.setValue(property, parsed)).orElse(state);
    }
    
    /**
     * Only the first structure found is kept. The id's namespace is stripped, so "ns:type" becomes
     * "type", and a type not registered in LittleStructures falls back to "fixed".
     */
    private static void readStructure(ValueInput input, StructureHolder target) {
        if (target.data != null)
            return;
        var originalId = input.getStringOr("id", "fixed");
        var colon = originalId.indexOf(':');
        var type = colon >= 0 ? originalId.substring(colon + 1) : originalId;
        if (!LittleStructures.types().containsKey(type))
            type = "fixed";
        target.data = new LittleStructureData(type, false, input.getStringOr("n", ""));
    }
    
    record Result(LittleGrid grid, List<BlockState> palette, byte[] cells, LittleStructureData structure) {}
    
    /**
     * Mutable holder, since the lambda in read cannot assign a local variable.
     */
    private static final class StructureHolder {
        private LittleStructureData data;
    }
    
}
