/*
 * Draws a BETiles block entity's merged quads, taking textures, tints and shading from each block
 * state's baked model. extractRenderState copies the mesh into the render state only when its
 * version changes. submit then groups each merged quad with the baked quads for its state and
 * face, buckets the pairs by chunk layer and submits one custom-geometry batch per layer. emit
 * builds vertices from the merged box and maps the model quad's UVs through an affine fit from
 * UvTransform, so the texture lines up with the smaller box.
 */
package team.creative.littletiles.client.render;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModel;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.client.renderer.feature.ModelFeatureRenderer;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.geometry.BakedQuad;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;
import org.joml.Vector3fc;

import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.block.entity.MergedQuad;

public final class LittleTilesBlockEntityRenderer implements BlockEntityRenderer<BETiles, LittleTilesRenderState> {

    @Override
    public LittleTilesRenderState createRenderState() {
        return new LittleTilesRenderState();
    }

    @Override
    public void extractRenderState(BETiles blockEntity, LittleTilesRenderState state, float partialTicks, Vec3 cameraPosition, ModelFeatureRenderer.CrumblingOverlay breakProgress) {
        BlockEntityRenderer.super.extractRenderState(blockEntity, state, partialTicks, cameraPosition, breakProgress);
        var mesh = blockEntity.renderMesh();
        // Replaces the list only on a version change; the Long.MIN_VALUE start value makes the
        // first extraction copy the mesh unless the mesh reports that same version.
        if (state.meshVersion != mesh.version()) {
            state.meshVersion = mesh.version();
            state.mesh = mesh.quads();
        }
    }

    @Override
    public void submit(LittleTilesRenderState renderState, PoseStack poses, SubmitNodeCollector collector, CameraRenderState camera) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || renderState.mesh.isEmpty())
            return;
        // The cache lives for one submit call, so each distinct state's model is looked up once
        // per frame and is not kept between frames.
        Map<BlockState, EnumMap<Direction, List<BakedQuad>>> modelCache = new HashMap<>();
        EnumMap<ChunkSectionLayer, List<MicroQuad>> byLayer = new EnumMap<>(ChunkSectionLayer.class);
        for (MergedQuad merged : renderState.mesh)
            for (BakedQuad quad : quads(modelCache, merged.state(), merged.face()))
                byLayer.computeIfAbsent(quad.materialInfo().layer(), ignored -> new ArrayList<>()).add(new MicroQuad(merged, quad));
        for (var entry : byLayer.entrySet()) {
            RenderType type = switch (entry.getKey()) {
                case SOLID -> RenderTypes.solidMovingBlock();
                case CUTOUT -> RenderTypes.cutoutMovingBlock();
                case TRANSLUCENT -> RenderTypes.translucentMovingBlock();
            };
            List<MicroQuad> quads = entry.getValue();
            // The lambda captures this layer's list, and the vertices are written when the
            // collector runs it.
            collector.submitCustomGeometry(poses, type, (pose, buffer) -> quads.forEach(micro -> emit(pose, buffer, renderState, micro)));
        }
    }

    private static List<BakedQuad> quads(Map<BlockState, EnumMap<Direction, List<BakedQuad>>> cache, BlockState state, Direction direction) {
        // For each face, keeps the first quad per material from the face-culled quads and from the
        // unculled quads whose direction matches, in part order.
        EnumMap<Direction, List<BakedQuad>> directions = cache.computeIfAbsent(state, ignored -> {
            EnumMap<Direction, List<BakedQuad>> result = new EnumMap<>(Direction.class);
            BlockStateModel model = Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(state);
            List<BlockStateModelPart> parts = new ArrayList<>();
            // The fixed seed makes the chosen model parts the same on every frame.
            model.collectParts(RandomSource.create(42L), parts);
            for (Direction face : Direction.values()) {
                Map<BakedQuad.MaterialInfo, BakedQuad> materials = new LinkedHashMap<>();
                for (var part : parts) {
                    for (BakedQuad quad : part.getQuads(face))
                        materials.putIfAbsent(quad.materialInfo(), quad);
                    for (BakedQuad quad : part.getQuads(null))
                        if (quad.direction() == face)
                            materials.putIfAbsent(quad.materialInfo(), quad);
                }
                result.put(face, List.copyOf(materials.values()));
            }
            return result;
        });
        return directions.getOrDefault(direction, List.of());
    }

    private static void emit(PoseStack.Pose pose, VertexConsumer buffer, LittleTilesRenderState renderState, MicroQuad micro) {
        MergedQuad merged = micro.merged;
        // Box bounds are in grid units; dividing by the grid turns them into block fractions, so
        // grid 16 with minX 4 gives 0.25.
        float inv = 1f / merged.grid();
        float minX = merged.minX() * inv, minY = merged.minY() * inv, minZ = merged.minZ() * inv;
        float maxX = merged.maxX() * inv, maxY = merged.maxY() * inv, maxZ = merged.maxZ() * inv;
        FaceInfo face = FaceInfo.fromFacing(merged.face());
        UvTransform uv = UvTransform.of(micro.quad, merged.face());
        int color = color(renderState, micro);
        Vector3fc normal = merged.face().getUnitVec3f();
        for (int vertex = 0; vertex < 4; vertex++) {
            FaceInfo.VertexInfo info = face.getVertexInfo(vertex);
            // For each of the four corners, FaceInfo picks the min or max bound per axis, giving
            // the face's corner order.
            Vector3f position = new Vector3f(info.xFace().select(minX, minY, minZ, maxX, maxY, maxZ), info.yFace().select(minX, minY, minZ, maxX, maxY, maxZ), info.zFace().select(minX, minY, minZ, maxX, maxY, maxZ));
            float s = projectedS(merged.face(), position);
            float t = projectedT(merged.face(), position);
            // Every vertex uses the block entity's single packed light value from the render
            // state.
            buffer.addVertex(pose, position).setColor(color).setUv(uv.u(s, t), uv.v(s, t)).setOverlay(OverlayTexture.NO_OVERLAY).setLight(renderState.lightCoords).setNormal(pose, normal);
        }
    }

    private static int color(LittleTilesRenderState renderState, MicroQuad micro) {
        // Starts as opaque white, so untinted quads keep their texture colour.
        int color = 0xFFFFFFFF;
        int tintIndex = micro.quad.materialInfo().tintIndex();
        Minecraft minecraft = Minecraft.getInstance();
        if (tintIndex >= 0 && minecraft.level != null) {
            BlockTintSource tint = minecraft.getBlockColors().getTintSource(micro.merged.state(), tintIndex);
            if (tint != null)
                color = tint.colorInWorld(micro.merged.state(), minecraft.level, renderState.blockPos);
        }
        if (!micro.quad.materialInfo().shade())
            return color;
        // Applies fixed per-face factors to RGB only; for example, 0xFF80C040 on DOWN becomes
        // 0xFF406020, and alpha stays 0xFF.
        float shade = switch (micro.merged.face()) {
            case UP -> 1f;
            case DOWN -> 0.5f;
            case NORTH, SOUTH -> 0.8f;
            case EAST, WEST -> 0.6f;
        };
        int a = color >>> 24;
        int r = Math.round(((color >>> 16) & 255) * shade);
        int g = Math.round(((color >>> 8) & 255) * shade);
        int b = Math.round((color & 255) * shade);
        return a << 24 | r << 16 | g << 8 | b;
    }

    private static float projectedS(Direction face, Vector3fc p) {
        // X-axis faces use z as s and all others use x; with projectedT this gives (z, y) on X
        // faces, (x, z) on Y faces and (x, y) on Z faces.
        return face.getAxis() == Direction.Axis.X ? p.z() : p.x();
    }

    private static float projectedT(Direction face, Vector3fc p) {
        return face.getAxis() == Direction.Axis.Y ? p.z() : p.y();
    }

    private record MicroQuad(MergedQuad merged, BakedQuad quad) {

    }

    /**
     * Coefficients of u = ua*s + ub*t + uc and the matching v, fitted to the model quad's corners
     * in the face plane.
     */
    private record UvTransform(float ua, float ub, float uc, float va, float vb, float vc) {

        static UvTransform of(BakedQuad quad, Direction face) {
            float[] s = new float[4];
            float[] t = new float[4];
            float[] u = new float[4];
            float[] v = new float[4];
            for (int i = 0; i < 4; i++) {
                s[i] = projectedS(face, quad.position(i));
                t[i] = projectedT(face, quad.position(i));
                u[i] = UVPair.unpackU(quad.packedUV(i));
                v[i] = UVPair.unpackV(quad.packedUV(i));
            }
            // Tries triangle (0,1,2), then (0,2,3), and uses the first one whose projected corners
            // are not collinear.
            for (int i = 1; i < 3; i++) {
                int j = i + 1;
                // Twice the signed area of the projected triangle; near zero means its corners
                // cannot fix a plane.
                float det = s[0] * (t[i] - t[j]) + s[i] * (t[j] - t[0]) + s[j] * (t[0] - t[i]);
                if (Math.abs(det) > 1e-6F) {
                    float[] um = solve(s[0], t[0], u[0], s[i], t[i], u[i], s[j], t[j], u[j], det);
                    float[] vm = solve(s[0], t[0], v[0], s[i], t[i], v[i], s[j], t[j], v[j], det);
                    return new UvTransform(um[0], um[1], um[2], vm[0], vm[1], vm[2]);
                }
            }
            // When both triangles are degenerate, every vertex takes the first corner's UV.
            return new UvTransform(0, 0, u[0], 0, 0, v[0]);
        }

        private static float[] solve(float s0, float t0, float w0, float s1, float t1, float w1, float s2, float t2, float w2, float det) {
            // Cramer's rule for a*s + b*t + c = w at three points; for example, s = (0,1,0), t =
            // (0,0,1) and w = (0.5,0.75,0.5) give det 1, a 0.25, b 0 and c 0.5.
            float a = (w0 * (t1 - t2) + w1 * (t2 - t0) + w2 * (t0 - t1)) / det;
            float b = (w0 * (s2 - s1) + w1 * (s0 - s2) + w2 * (s1 - s0)) / det;
            float c = (w0 * (s1 * t2 - s2 * t1) + w1 * (s2 * t0 - s0 * t2) + w2 * (s0 * t1 - s1 * t0)) / det;
            return new float[]{a, b, c};
        }

        float u(float s, float t) {
            return ua * s + ub * t + uc;
        }

        float v(float s, float t) {
            return va * s + vb * t + vc;
        }

    }

}
