/*
 * Checks what the mod draws on the client. The first test builds a renderer from the registered
 * provider and extracts state from a container with stone, glass and grass cells. It then records
 * the submitted geometry per render type and compares faces, texture span, colour, overlay, light
 * and grass tint. The other two tests post one frame of level render events while the client aims
 * at a block top. They inspect the recorded outlines for the hammer's selection and the chisel's
 * target, and the filled faces of a recipe preview with their colour for free and for occupied
 * space.
 */
package team.creative.littletiles.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.RecordingVertexConsumer.Vertex;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.builders.UVPair;
import net.minecraft.client.renderer.RecordingSubmitNodeCollector;
import net.minecraft.client.renderer.block.dispatch.BlockStateModelPart;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.level.CameraRenderState;
import net.minecraft.client.renderer.state.level.LevelRenderState;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;
import net.neoforged.neoforge.common.NeoForge;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.TestHost;
import team.creative.littletiles.client.render.LittleTilesRenderState;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.item.component.RecipeData;

class RenderingTest {
    
    @TempDir
    Path folder;
    
    /**
     * Posts one frame's level render events with the client aiming at the top of pos.
     */
    private static RecordingSubmitNodeCollector frame(BlockPos pos, double x, double z) {
        // The preview handlers read the client's hit result, so it is set before the extract
        // event. The x and z values are in blocks within pos.
        Minecraft.getInstance().hitResult = new BlockHitResult(new Vec3(pos.getX() + x, pos.getY() + 1, pos.getZ() + z), Direction.UP, pos, false);
        var state = new LevelRenderState();
        NeoForge.EVENT_BUS.post(new ExtractLevelRenderStateEvent(state));
        var collector = new RecordingSubmitNodeCollector();
        // The submit event is given the same state that the extract event filled, so the two posts
        // must stay in this order.
        NeoForge.EVENT_BUS.post(new SubmitCustomGeometryEvent(state, new PoseStack(), collector));
        return collector;
    }
    
    /**
     * Splits a flat vertex list into consecutive groups of four, one per quad. A trailing partial
     * group is dropped by the integer division.
     */
    private static List<List<Vertex>> quads(List<Vertex> vertices) {
        return IntStream.range(0, vertices.size() / 4).mapToObj(i -> vertices.subList(i * 4, i * 4 + 4)).toList();
    }
    
    /**
     * Returns the largest minus the smallest of the values, so texture coordinate ranges can be
     * compared regardless of vertex order.
     */
    private static float span(float... values) {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (var value : values) {
            min = Math.min(min, value);
            max = Math.max(max, value);
        }
        return max - min;
    }
    
    @Test
    void theRendererDrawsTintedShadedMergedFacesPerLayer() {
        var host = new TestHost(folder);
        // Stone fills cells 0,0,0 and 1,0,0, two neighbours that are drawn as one merged box.
        var tiles = host.container(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 0, 0, 0, 1, 0, 0);
        tiles.set(15, 0, 0, Blocks.GLASS.defaultBlockState());
        tiles.set(8, 8, 8, Blocks.GRASS_BLOCK.defaultBlockState());
        BlockEntityRendererProvider<BETiles, LittleTilesRenderState> provider = BlockEntityRenderers.get(LittleTilesRegistry.TILES_BE.get());
        var renderer = provider.create(new BlockEntityRendererProvider.Context());
        var state = renderer.createRenderState();
        // Extraction copies what the renderer needs from the container into the state before
        // submit runs.
        renderer.extractRenderState(tiles, state, 0, new Vec3(0, 0, 0), null);
        var collector = new RecordingSubmitNodeCollector();
        renderer.submit(state, new PoseStack(), collector, new CameraRenderState());
        
        // The opaque cells go into one solid batch and the glass into a translucent batch,
        // submitted in that order.
        assertEquals(List.of(RenderTypes.solidMovingBlock(), RenderTypes.translucentMovingBlock()), collector.geometry().stream().map(
            RecordingSubmitNodeCollector.Geometry::renderType).toList());
        // six merged faces for the two stone cells, six for the grass cell, six for the glass cell
        var solid = quads(collector.geometry().get(0).vertices());
        assertEquals(12, solid.size());
        assertEquals(6, quads(collector.geometry().get(1).vertices()).size());
        // The merged stone's bottom face is the only solid quad lying at y 0 within the first two
        // cells. The glass face starts at x 15/16, and the grass cell sits higher.
        var stoneDown = solid.stream().filter(quad -> quad.stream().allMatch(vertex -> vertex.position.y() == 0 && vertex.position.x() <= 2 / 16F)).findFirst()
                .orElseThrow();
        List<Float> modelU = new ArrayList<>();
        List<BlockStateModelPart> parts = new ArrayList<>();
        // Looks up the stone model's own bottom quad to get the texture range that a full face
        // uses.
        Minecraft.getInstance().getModelManager().getBlockStateModelSet().get(Blocks.STONE.defaultBlockState()).collectParts(RandomSource.create(0), parts);
        var modelQuad = parts.getFirst().getQuads(Direction.DOWN).getFirst();
        for (var i = 0; i < 4; i++)
            modelU.add(UVPair.unpackU(modelQuad.packedUV(i)));
        var stoneSpan = span(stoneDown.get(0).u, stoneDown.get(1).u, stoneDown.get(2).u, stoneDown.get(3).u);
        // A face two cells wide covers 2/16 of the block, so with a full face U range r the
        // expected span is r × 2 / 16.
        assertEquals(span(modelU.get(0), modelU.get(1), modelU.get(2), modelU.get(3)) * 2 / 16, stoneSpan, 1e-6);
        // The stone face's vertex colour must be the fixed value, with no overlay and with the
        // light taken from the extracted state.
        for (var vertex : stoneDown) {
            assertEquals(0xFF808080, vertex.color);
            assertEquals(OverlayTexture.NO_OVERLAY, vertex.overlay);
            assertEquals(state.lightCoords, vertex.light);
        }
        // The grass cell at y 8 has its top face at 9/16.
        var grassTop = solid.stream().filter(quad -> quad.stream().allMatch(vertex -> vertex.position.y() == 9 / 16F)).findFirst().orElseThrow();
        var grass = Blocks.GRASS_BLOCK.defaultBlockState();
        // The face colour must equal the block colours' tint for index 0 at the container's
        // position.
        assertEquals(Minecraft.getInstance().getBlockColors().getTintSource(grass, 0).colorInWorld(grass, Minecraft.getInstance().level, state.blockPos),
            grassTop.getFirst().color);
    }
    
    @Test
    void theSelectionPreviewOutlinesTheBoxFromTheStartToTheTargetedCell() {
        var host = new TestHost(folder);
        var player = Minecraft.getInstance().player;
        var hammer = new ItemStack(LittleTilesRegistry.HAMMER.get());
        // The selection start is stored on the hammer as a comma-separated cell position.
        hammer.set(LittleTilesRegistry.SELECTION_START.get(), "0,16,0");
        player.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        // Aiming at 0.1, 0.1 on top of block 0,0,0 gives cell column 1 (0.1 × 16 = 1.6). On an
        // empty spot it also gives cell row 16, just above the face.
        var outlines = frame(new BlockPos(0, 0, 0), 0.1, 0.1).outlines();
        // the box and its four cells, the hammer targeting the cell above the face
        assertEquals(5, outlines.size());
        assertEquals(0xFF26FF33, outlines.getFirst().color());
        // From start 0,16,0 to target 1,16,1 the box spans two cells in x and z and one in y. Its
        // max corner is therefore 2/16 in x and 17/16 = 1 + 1/16 in y, each pushed out by 0.001.
        var box = outlines.getFirst().shape().toAabbs().getFirst();
        assertEquals(2 / 16D + 0.001, box.maxX, 1e-9);
        assertEquals(1 + 1 / 16D + 0.001, box.maxY, 1e-9);
        // over an ordinary block the hammer targets the cell inside it, as its click does
        host.level.setBlock(new BlockPos(0, 0, 0), Blocks.STONE.defaultBlockState(), 3);
        // Without a start only the targeted cell is outlined, the top row inside the stone. It
        // runs from y 15/16 to 1, again widened by 0.001.
        hammer.remove(LittleTilesRegistry.SELECTION_START.get());
        box = frame(new BlockPos(0, 0, 0), 0.1, 0.1).outlines().getFirst().shape().toAabbs().getFirst();
        assertEquals(15 / 16D - 0.001, box.minY, 1e-9);
        assertEquals(1 + 0.001, box.maxY, 1e-9);
        // The chisel draws a single outline, in its own colour, around that same cell inside the
        // block.
        player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(LittleTilesRegistry.CHISEL.get()));
        outlines = frame(new BlockPos(0, 0, 0), 0.1, 0.1).outlines();
        assertEquals(1, outlines.size());
        assertEquals(0xFFFF2626, outlines.getFirst().color());
        assertEquals(15 / 16D - 0.001, outlines.getFirst().shape().toAabbs().getFirst().minY, 1e-9);
        // A start thousands of cells away yields a single outline in a third colour instead of the
        // box and its cells.
        hammer.set(LittleTilesRegistry.SELECTION_START.get(), "10000,0,0");
        player.setItemInHand(InteractionHand.MAIN_HAND, hammer);
        outlines = frame(new BlockPos(0, 0, 0), 0.1, 0.1).outlines();
        assertEquals(1, outlines.size());
        assertEquals(0xFFFFA000, outlines.getFirst().color());
    }
    
    @Test
    void theRecipePreviewDrawsTheOuterFacesGreenWhenFreeAndRedWhenTaken() {
        var host = new TestHost(folder);
        // The recipe copies two neighbouring stone cells from a container placed away from the
        // aimed spot.
        var source = host.container(new BlockPos(9, 1, 9), Blocks.STONE.defaultBlockState(), 0, 0, 0, 1, 0, 0);
        var recipe = new ItemStack(LittleTilesRegistry.RECIPE.get());
        recipe.set(LittleTilesRegistry.RECIPE_DATA.get(), RecipeData.copyOf(source));
        // The recipe is held in the off hand and still shows its preview.
        Minecraft.getInstance().player.setItemInHand(InteractionHand.OFF_HAND, recipe);
        var geometry = frame(new BlockPos(0, 0, 0), 0.1, 0.1).geometry();
        // The preview arrives as one batch of filled debug geometry.
        assertEquals(1, geometry.size());
        assertEquals(RenderTypes.debugFilledBox(), geometry.getFirst().renderType());
        // drawn as one triangle strip: two triangles a face, each in the plane of its face
        var vertices = geometry.getFirst().vertices().stream().map(vertex -> vertex.position).toList();
        // Every run of three strip vertices forms a triangle. Runs that repeat a vertex are the
        // zero-area joins between faces, so they are filtered out.
        var triangles = IntStream.range(0, vertices.size() - 2).mapToObj(i -> vertices.subList(i, i + 3)).filter(corners -> Set.copyOf(corners).size() == 3).toList();
        // Two cells side by side have 12 faces minus the 2 they share, leaving 10 outer faces of
        // two triangles each.
        assertEquals(10 * 2, triangles.size());
        // For each triangle, some axis holds the same value at all three corners, so every
        // triangle lies in an axis-aligned plane.
        assertTrue(triangles.stream().allMatch(corners -> IntStream.range(0, 3).anyMatch(axis -> corners.stream().allMatch(corner -> corner.get(axis) == corners.getFirst().get(axis)))));
        assertTrue(geometry.getFirst().vertices().stream().allMatch(vertex -> vertex.color == 0x8026FF33));
        // A stone cell in the block above the aimed face now lies under the preview, so every
        // vertex switches to the occupied colour.
        host.container(new BlockPos(0, 1, 0), Blocks.STONE.defaultBlockState(), 2, 0, 1);
        geometry = frame(new BlockPos(0, 0, 0), 0.1, 0.1).geometry();
        assertTrue(geometry.getFirst().vertices().stream().allMatch(vertex -> vertex.color == 0x80FF2626));
    }
    
}
