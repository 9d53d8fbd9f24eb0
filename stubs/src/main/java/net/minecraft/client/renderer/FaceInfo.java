// Stand-in for the game's face corner table: the four corners of each box face, counter-clockwise seen from outside.
package net.minecraft.client.renderer;

import static net.minecraft.client.renderer.FaceInfo.Extent.MAX_X;
import static net.minecraft.client.renderer.FaceInfo.Extent.MAX_Y;
import static net.minecraft.client.renderer.FaceInfo.Extent.MAX_Z;
import static net.minecraft.client.renderer.FaceInfo.Extent.MIN_X;
import static net.minecraft.client.renderer.FaceInfo.Extent.MIN_Y;
import static net.minecraft.client.renderer.FaceInfo.Extent.MIN_Z;

import net.minecraft.core.Direction;

public enum FaceInfo {
    // Same order as Direction: DOWN, UP, NORTH, SOUTH, WEST, EAST.
    DOWN(new VertexInfo(MIN_X, MIN_Y, MAX_Z), new VertexInfo(MIN_X, MIN_Y, MIN_Z), new VertexInfo(MAX_X, MIN_Y, MIN_Z), new VertexInfo(MAX_X, MIN_Y, MAX_Z)),
    UP(new VertexInfo(MIN_X, MAX_Y, MIN_Z), new VertexInfo(MIN_X, MAX_Y, MAX_Z), new VertexInfo(MAX_X, MAX_Y, MAX_Z), new VertexInfo(MAX_X, MAX_Y, MIN_Z)),
    NORTH(new VertexInfo(MAX_X, MAX_Y, MIN_Z), new VertexInfo(MAX_X, MIN_Y, MIN_Z), new VertexInfo(MIN_X, MIN_Y, MIN_Z), new VertexInfo(MIN_X, MAX_Y, MIN_Z)),
    SOUTH(new VertexInfo(MIN_X, MAX_Y, MAX_Z), new VertexInfo(MIN_X, MIN_Y, MAX_Z), new VertexInfo(MAX_X, MIN_Y, MAX_Z), new VertexInfo(MAX_X, MAX_Y, MAX_Z)),
    WEST(new VertexInfo(MIN_X, MAX_Y, MIN_Z), new VertexInfo(MIN_X, MIN_Y, MIN_Z), new VertexInfo(MIN_X, MIN_Y, MAX_Z), new VertexInfo(MIN_X, MAX_Y, MAX_Z)),
    EAST(new VertexInfo(MAX_X, MAX_Y, MAX_Z), new VertexInfo(MAX_X, MIN_Y, MAX_Z), new VertexInfo(MAX_X, MIN_Y, MIN_Z), new VertexInfo(MAX_X, MAX_Y, MIN_Z));

    private final VertexInfo[] vertices;

    FaceInfo(VertexInfo... vertices) {
        this.vertices = vertices;
    }

    public static FaceInfo fromFacing(Direction direction) {
        return values()[direction.ordinal()];
    }

    public VertexInfo getVertexInfo(int index) {
        return vertices[index];
    }

    /** Which bound of the box each coordinate of a corner takes. */
    public record VertexInfo(Extent xFace, Extent yFace, Extent zFace) {}

    public enum Extent {
        MIN_X, MIN_Y, MIN_Z, MAX_X, MAX_Y, MAX_Z;

        public float select(float minX, float minY, float minZ, float maxX, float maxY, float maxZ) {
            return switch (this) {
                case MIN_X -> minX;
                case MIN_Y -> minY;
                case MIN_Z -> minZ;
                case MAX_X -> maxX;
                case MAX_Y -> maxY;
                case MAX_Z -> maxZ;
            };
        }
    }
}
