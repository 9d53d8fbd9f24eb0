// Stand-in for the game's vertex sink: the builder calls the mod chains per vertex.
package com.mojang.blaze3d.vertex;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public interface VertexConsumer {

    VertexConsumer addVertex(PoseStack.Pose pose, Vector3f position);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setOverlay(int overlay);

    VertexConsumer setLight(int light);

    void setNormal(PoseStack.Pose pose, Vector3fc normal);
}
