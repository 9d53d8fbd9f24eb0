// Stand-in for the game's render submission sink: what the mod hands over for drawing (see RecordingSubmitNodeCollector).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.world.phys.shapes.VoxelShape;

public interface SubmitNodeCollector {

    void submitCustomGeometry(PoseStack poses, RenderType renderType, CustomGeometryRenderer renderer);

    void submitShapeOutline(PoseStack poses, VoxelShape shape, RenderType renderType, int color, float lineWidth, boolean overlay);

    interface CustomGeometryRenderer {
        void render(PoseStack.Pose pose, VertexConsumer buffer);
    }
}
