// Stand-in for a GPU vertex buffer: keeps every vertex the mod emits so a test can read it back.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;
import org.joml.Vector3fc;

public class RecordingVertexConsumer implements VertexConsumer {

    private final List<Vertex> vertices = new ArrayList<>();

    /** The vertices in emission order. */
    public List<Vertex> vertices() {
        return vertices;
    }

    /** Starts a vertex at the position transformed by the pose's matrix. */
    @Override
    public VertexConsumer addVertex(PoseStack.Pose pose, Vector3f position) {
        vertices.add(new Vertex(pose.pose().transformPosition(position, new Vector3f())));
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        last().color = argb;
        return this;
    }

    @Override
    public VertexConsumer setUv(float u, float v) {
        last().u = u;
        last().v = v;
        return this;
    }

    @Override
    public VertexConsumer setOverlay(int overlay) {
        last().overlay = overlay;
        return this;
    }

    @Override
    public VertexConsumer setLight(int light) {
        last().light = light;
        return this;
    }

    @Override
    public void setNormal(PoseStack.Pose pose, Vector3fc normal) {}

    private Vertex last() {
        return vertices.getLast();
    }

    /** One emitted vertex; attributes never set stay 0. */
    public static final class Vertex {

        public final Vector3f position;
        public int color;
        public float u, v;
        public int overlay, light;

        Vertex(Vector3f position) {
            this.position = position;
        }
    }
}
