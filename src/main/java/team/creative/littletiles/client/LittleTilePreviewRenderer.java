/*
 * Outlines the cells a held hammer or chisel would act on. extract, run while the level render
 * state is gathered, picks the hand holding a tool and turns the block hit into a global cell. It
 * then spans a box from the stack's stored selection start to that cell, adds one box per cell for
 * modest volumes, and stores the result under DATA_KEY. submit reads it back in the same frame and
 * writes line outlines shifted by the camera. No state is kept between frames apart from the
 * render state itself.
 */
package team.creative.littletiles.client;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Mth;
import net.minecraft.util.context.ContextKey;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ExtractLevelRenderStateEvent;
import net.neoforged.neoforge.client.event.SubmitCustomGeometryEvent;

import team.creative.littletiles.LittleTiles;
import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.grid.LittleGrid;
import team.creative.littletiles.common.item.ItemLittleChisel;
import team.creative.littletiles.common.item.ItemLittleHammer;
import team.creative.littletiles.common.item.LittleTileInteraction;
import team.creative.littletiles.common.math.LittleGlobalCell;

/**
 * Outlines the cells the hammer or chisel would act on: the box between the stored selection start
 * and the targeted cell, with per-cell outlines for small selections. Extraction only picks out what
 * should be drawn; submission turns it into outline submissions.
 */
@EventBusSubscriber(value = Dist.CLIENT, modid = LittleTiles.MOD_ID)
public final class LittleTilePreviewRenderer
{
    /**
     * Key shared by extract and submit to carry the Preview through the level render state.
     */
    private static final ContextKey<Preview> DATA_KEY = new ContextKey<>(Identifier.fromNamespaceAndPath(LittleTiles.MOD_ID, "tile_preview"));
    
    private LittleTilePreviewRenderer()
    {
        
    }
    
    @SubscribeEvent
    public static void extract(ExtractLevelRenderStateEvent event)
    {
        var minecraft = Minecraft.getInstance();
        if (minecraft.player == null || minecraft.level == null || !(minecraft.hitResult instanceof BlockHitResult hit) || hit.getType() != HitResult.Type.BLOCK)
            return;
        // The main hand is checked first; the off hand is used only when the main hand holds
        // neither tool.
        var stack = minecraft.player.getMainHandItem();
        boolean hammer = stack.getItem() instanceof ItemLittleHammer;
        boolean chisel = stack.getItem() instanceof ItemLittleChisel;
        if (!hammer && !chisel)
        {
            stack = minecraft.player.getOffhandItem();
            hammer = stack.getItem() instanceof ItemLittleHammer;
            chisel = stack.getItem() instanceof ItemLittleChisel;
        }
        if (!hammer && !chisel)
            return;
        
        var grid = LittleGrid.DEFAULT;
        Direction face = hit.getDirection();
        // The hammer pushes the hit point just over half a cell outward, into the cell in front of
        // the face, unless the hit block is an ordinary block, where it acts on the cell inside as
        // its click does. The chisel nudges it slightly inward, into the hit block.
        double offset = hammer && !LittleTileInteraction.ordinaryBlock(minecraft.level, hit.getBlockPos()) ? grid.pixelLength() * 0.51 : -0.0001;
        // The shift runs along the face normal only, so the point crosses the face plane without
        // sliding sideways.
        Vec3 point = hit.getLocation().add(face.getStepX() * offset, face.getStepY() * offset, face.getStepZ() * offset);
        // Flooring the shifted point gives the block that holds the chosen cell, so an outward
        // hammer shift across a face lands in the neighbouring block.
        var block = new BlockPos(Mth.floor(point.x), Mth.floor(point.y), Mth.floor(point.z));
        int x = grid.floor(point.x - block.getX()), y = grid.floor(point.y - block.getY()), z = grid.floor(point.z - block.getZ());
        double size = grid.pixelLength();
        // World box of the single targeted cell, grown slightly so its outline is not hidden by
        // faces it lies on; it is used only when the selection is too large.
        var cell = new AABB(block.getX() + x * size, block.getY() + y * size, block.getZ() + z * size, block.getX() + (x + 1) * size, block.getY()
                + (y + 1) * size, block.getZ() + (z + 1) * size).inflate(0.001);
        // Cell coordinate the tool would act on
        var current = new LittleGlobalCell(block.getX() * grid.count() + x, block.getY() * grid.count() + y, block.getZ() * grid.count() + z);
        var start = current;
        // Without a stored start, the selection is just the targeted cell, and a string that fails
        // to decode is ignored in the same way.
        String encoded = stack.get(LittleTilesRegistry.SELECTION_START.get());
        if (encoded != null)
            try
            {
                start = LittleGlobalCell.decode(encoded);
            }
            catch (RuntimeException e)
            {}
        // volumeTo is the cell count of the box with these two corners as opposite ends.
        long volume = start.volumeTo(current);
        if (volume > LittleTileInteraction.MAX_TILES)
        {
            event.getRenderState().setRenderData(DATA_KEY, new Preview(cell, List.of(), 0xFFFFA000)); // Selection too large: only mark the targeted cell
            return;
        }
        int minX = Math.min(start.x(), current.x()), maxX = Math.max(start.x(), current.x());
        int minY = Math.min(start.y(), current.y()), maxY = Math.max(start.y(), current.y());
        int minZ = Math.min(start.z(), current.z()), maxZ = Math.max(start.z(), current.z());
        // A global cell index times the cell size gives world coordinates directly, because the
        // index is block * count + local cell.
        var bounds = new AABB(minX * size, minY * size, minZ * size, (maxX + 1) * size, (maxY + 1) * size, (maxZ + 1) * size).inflate(0.001);
        // For a single cell the list stays empty, since the bounds already outline that cell;
        // above 4096 cells it is an empty immutable list.
        List<AABB> gridCells = volume <= 4096 ? new ArrayList<>((int) volume) : List.of();
        if (volume > 1 && volume <= 4096) // Per-cell outlines only for small multi-cell selections
            for (int gy = minY; gy <= maxY; gy++)
                for (int gz = minZ; gz <= maxZ; gz++)
                    for (int gx = minX; gx <= maxX; gx++)
                        gridCells.add(new AABB(gx * size, gy * size, gz * size, (gx + 1) * size, (gy + 1) * size, (gz + 1) * size).inflate(0.0002));
        // Hammer and chisel previews use different colours.
        event.getRenderState().setRenderData(DATA_KEY, new Preview(bounds, gridCells, hammer ? 0xFF26FF33 : 0xFFFF2626));
    }
    
    @SubscribeEvent
    public static void submit(SubmitCustomGeometryEvent event)
    {
        Preview data = event.getLevelRenderState().getRenderData(DATA_KEY);
        if (data == null)
            return;
        Vec3 camera = event.getLevelRenderState().cameraRenderState.pos;
        PoseStack poses = event.getPoseStack();
        poses.pushPose();
        // The boxes are already in world coordinates, so only the camera offset is applied.
        poses.translate(-camera.x, -camera.y, -camera.z);
        float lineWidth = Minecraft.getInstance().gameRenderer.gameRenderState().windowRenderState.appropriateLineWidth;
        event.getSubmitNodeCollector().submitShapeOutline(poses, Shapes.create(data.bounds), RenderTypes.lines(), data.color, lineWidth, false);
        for (AABB cell : data.gridCells)
            event.getSubmitNodeCollector()
                    .submitShapeOutline(poses, Shapes.create(cell), RenderTypes.lines(), data.color, Math.max(1F, lineWidth * 0.55F), false);
        poses.popPose();
    }
    
    private record Preview(AABB bounds, List<AABB> gridCells, int color)
    {
        
    }
}
