// Stand-in for the game's frame renderer: records each submission instead of drawing it, for a test to read back.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.RecordingVertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Matrix4f;

public class RecordingSubmitNodeCollector implements SubmitNodeCollector {

    private final List<Geometry> geometry = new ArrayList<>();
    private final List<Outline> outlines = new ArrayList<>();

    /** Runs the callback at once into a fresh recording buffer with the current pose. */
    @Override
    public void submitCustomGeometry(PoseStack poses, RenderType renderType, CustomGeometryRenderer renderer) {
        var buffer = new RecordingVertexConsumer();
        renderer.render(poses.last(), buffer);
        geometry.add(new Geometry(renderType, buffer.vertices()));
    }

    @Override
    public void submitShapeOutline(PoseStack poses, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean overlay) {
        outlines.add(new Outline(shape, renderType, color, lineWidth, new Matrix4f(poses.last().pose())));
    }

    /** One entry per submitCustomGeometry call, in order. */
    public List<Geometry> geometry() {
        return geometry;
    }

    /** One entry per submitShapeOutline call, in order. */
    public List<Outline> outlines() {
        return outlines;
    }

    /** Vertex positions are already transformed by the pose of the submit. */
    public record Geometry(RenderType renderType, List<RecordingVertexConsumer.Vertex> vertices) {}

    /** The shape is as submitted (world units); pose is a copy of the pose matrix at the submit. */
    public record Outline(VoxelShape shape, RenderType renderType, int color, float lineWidth, Matrix4f pose) {}
}
