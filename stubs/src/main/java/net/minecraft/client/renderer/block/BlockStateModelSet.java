// Stand-in for the game's baked block models: every state is a unit cube with one full-face quad per side.
package net.minecraft.client.renderer.block;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class BlockStateModelSet {

    /** The atlas is a 16×16 grid of sprites; a block's sprite is picked by its registry index. */
    private static final int ATLAS_COLUMNS = 16;
    private static final float SPRITE = 1F / ATLAS_COLUMNS;

    private final Map<BlockState, BlockStateModel> models = new HashMap<>();

    public BlockStateModel get(BlockState state) {
        return models.computeIfAbsent(state, BlockStateModelSet::bake);
    }

    /** Top-left UV of the block's sprite. */
    private static float[] spriteOrigin(Block block) {
        int index = Math.max(0, BuiltInRegistries.BLOCK.stream().toList().indexOf(block));
        return new float[]{index % ATLAS_COLUMNS * SPRITE, index / ATLAS_COLUMNS % ATLAS_COLUMNS * SPRITE};
    }

    private static BlockStateModel bake(BlockState state) {
        Block block = state.getBlock();
        float[] origin = spriteOrigin(block);
        var material = new BakedQuad.MaterialInfo(block == Blocks.GLASS ? ChunkSectionLayer.TRANSLUCENT : ChunkSectionLayer.SOLID, block == Blocks.GRASS_BLOCK ? 0 : -1, true);
        Map<Direction, List<BakedQuad>> sides = new EnumMap<>(Direction.class);
        for (Direction side : Direction.values()) {
            FaceInfo face = FaceInfo.fromFacing(side);
            var positions = new Vector3fc[4];
            var uvs = new long[4];
            for (int i = 0; i < 4; i++) {
                FaceInfo.VertexInfo corner = face.getVertexInfo(i);
                var p = new Vector3f(corner.xFace().select(0, 0, 0, 1, 1, 1), corner.yFace().select(0, 0, 0, 1, 1, 1), corner.zFace().select(0, 0, 0, 1, 1, 1));
                positions[i] = p;
                // The face is projected to (s, t): s along x (z on X faces), t along y (z on Y faces); v runs downwards.
                float s = side.getAxis() == Direction.Axis.X ? p.z : p.x;
                float t = side.getAxis() == Direction.Axis.Y ? p.z : p.y;
                uvs[i] = UVPair.pack(origin[0] + s * SPRITE, origin[1] + (1 - t) * SPRITE);
            }
            sides.put(side, List.of(new BakedQuad(positions, uvs, side, material)));
        }
        BlockStateModelPart part = side -> side == null ? List.of() : sides.get(side);
        return (random, parts) -> parts.add(part);
    }
}
