/*
 * Previews a held recipe's placement in two render phases. extract runs while the level render
 * state is gathered: it finds a recipe in either hand, asks RecipePlacement for the origin cell
 * and whether the target cells are free, and stores a Preview under DATA_KEY. submit reads that
 * Preview back from the same state in the same frame and writes its faces as filled quads placed
 * relative to the camera. The face list is cached in static fields keyed by the identity of the
 * RecipeData object, so frames that see the same component instance reuse it.
 */
package team.creative.littletiles.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.FaceInfo;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

import org.joml.Vector3f;

import team.creative.littletiles.LittleTiles;
import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.item.ItemLittleRecipe;
import team.creative.littletiles.common.item.RecipePlacement;
import team.creative.littletiles.common.item.component.RecipeData;
import team.creative.littletiles.common.math.LittleGlobalCell;

/**
 * Renders a translucent preview of where a held recipe would be placed on the targeted block:
 * green when the placement is possible, red otherwise. Only the exterior faces of the recipe's
 * cells are drawn, and they are cached for the last recipe data seen.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = LittleTiles.MOD_ID)
public final class LittleRecipePreviewRenderer
{
    /**
     * Key under which extract leaves the Preview in the level render state for submit to pick up.
     */
    private static final ContextKey<Preview> DATA_KEY = new ContextKey<>(Identifier.fromNamespaceAndPath(LittleTiles.MOD_ID, "recipe_preview"));
    
    /**
     * Last RecipeData passed to faces, together with its face list; both are only touched inside
     * the synchronized method.
     */
    private static RecipeData cachedData;
    private static List<Face> cachedFaces = List.of();
    
    private LittleRecipePreviewRenderer()
    {
        
    }
    
    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event)
    {
        var minecraft = Minecraft.getInstance();
        // When nothing is stored here, submit finds null and draws nothing for this frame.
        if (minecraft.player == null || minecraft.level == null || !(minecraft.hitResult instanceof BlockHitResult hit) || hit
                .getType() != HitResult.Type.BLOCK)
            return;
        
        var stack = minecraft.player.getMainHandItem();
        // The main hand wins; the off hand is checked only when the main hand holds no recipe.
        if (!(stack.getItem() instanceof ItemLittleRecipe))
            stack = minecraft.player.getOffhandItem();
        if (!(stack.getItem() instanceof ItemLittleRecipe))
            return;
        
        var data = stack.get(LittleTilesRegistry.RECIPE_DATA.get());
        // Only recipes on a 16-cell grid with at least one tile are previewed.
        if (data == null || data.grid() != 16 || data.tileCount() == 0)
            return;
        
        // The shift state is passed on, and RecipePlacement decides how it changes the origin.
        LittleGlobalCell origin = RecipePlacement.origin(data, hit, minecraft.player.isShiftKeyDown());
        boolean valid = RecipePlacement.canPlace(minecraft.level, RecipePlacement.targets(data, origin));
        // The origin is a global cell index, so dividing by 16 gives block units: cell x 40
        // becomes x 2.5. The colour depends on whether the targets can be placed.
        event.getRenderState()
                .setRenderData(DATA_KEY,
                    new Preview(new Vec3(origin.x() / 16.0, origin.y() / 16.0, origin.z() / 16.0), faces(data), valid ? 0x8026FF33 : 0x80FF2626));
    }
    
    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event)
    {
        Preview preview = event.getLevelRenderState().getRenderData(DATA_KEY);
        if (preview == null || preview.faces.isEmpty())
            return;
        
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        PoseStack poses = event.getPoseStack();
        poses.pushPose();
        // Moves the pose to the recipe origin relative to the camera, so the face corners below
        // stay in small local units.
        poses.translate(preview.origin.x - camera.x, preview.origin.y - camera.y, preview.origin.z - camera.z);
        
        event.getSubmitNodeCollector().submitCustomGeometry(poses, RenderTypes.debugFilledBox(), (pose, buffer) -> {
            // One cell is a sixteenth of a block, so a face at x 3 spans 0.1875 to 0.25 in local
            // space.
            float unit = 0.0625F;
            for (Face face : preview.faces)
            {
                float minX = face.x * unit, minY = face.y * unit, minZ = face.z * unit;
                float maxX = minX + unit, maxY = minY + unit, maxZ = minZ + unit;
                // FaceInfo supplies the face's four corners in a fixed order. select picks each
                // coordinate from the min or max bound of the cell. The render type draws one
                // triangle strip, so each face is written as a strip of two triangles, with its
                // first and last corner doubled so the joins to the other faces draw nothing.
                FaceInfo info = FaceInfo.fromFacing(face.direction);
                for (int vertex : new int[] { 0, 0, 3, 1, 2, 2 })
                {
                    FaceInfo.VertexInfo point = info.getVertexInfo(vertex);
                    Vector3f position = new Vector3f(
                        point.xFace().select(minX, minY, minZ, maxX, maxY, maxZ),
                        point.yFace().select(minX, minY, minZ, maxX, maxY, maxZ),
                        point.zFace().select(minX, minY, minZ, maxX, maxY, maxZ));
                    buffer.addVertex(pose, position).setColor(preview.color);
                }
            }
        });
        
        poses.popPose();
    }
    
    /**
     * Collects each side of a filled cell whose neighbour is outside the grid or empty, so faces
     * between two filled cells are never drawn. The cache test compares references, so an equal
     * but distinct RecipeData is computed again.
     */
    private static synchronized List<Face> faces(RecipeData data)
    {
        if (cachedData == data)
            return cachedFaces;
        int n = data.grid();
        List<Face> result = new ArrayList<>();
        for (int i = 0; i < n * n * n; i++)
        {
            if (data.cell(i) == 0)
                continue;
            // Cells are laid out with x fastest, then z, then y, so index = (y * n + z) * n + x.
            // With n 16, index 273 gives x 1, z 1, y 1.
            int x = i % n, z = (i / n) % n, y = i / (n * n);
            for (Direction direction : Direction.values())
            {
                int nx = x + direction.getStepX(), ny = y + direction.getStepY(), nz = z + direction.getStepZ();
                // Positions past the grid edge count as empty, so boundary cells always show their
                // outward faces.
                if (nx < 0 || ny < 0 || nz < 0 || nx >= n || ny >= n || nz >= n || data.cell((ny * n + nz) * n + nx) == 0)
                    result.add(new Face(x, y, z, direction));
            }
        }
        cachedData = data;
        // An immutable copy is cached because the same list is handed to every Preview built from
        // this data.
        cachedFaces = List.copyOf(result);
        return cachedFaces;
    }
    
    private record Face(int x, int y, int z, Direction direction)
    {
        
    }
    
    private record Preview(Vec3 origin, List<Face> faces, int color)
    {
        
    }
}
