// Stand-in for the game's baked model quad: four corner positions, packed UVs, facing and material.
package net.minecraft.client.resources.model.geometry;

import net.minecraft.client.renderer.chunk.ChunkSectionLayer;
import net.minecraft.core.Direction;

import org.joml.Vector3fc;

public class BakedQuad {

    private final Vector3fc[] positions;
    private final long[] packedUVs;
    private final Direction direction;
    private final MaterialInfo materialInfo;

    public BakedQuad(Vector3fc[] positions, long[] packedUVs, Direction direction, MaterialInfo materialInfo) {
        this.positions = positions;
        this.packedUVs = packedUVs;
        this.direction = direction;
        this.materialInfo = materialInfo;
    }

    public MaterialInfo materialInfo() {
        return materialInfo;
    }

    public Direction direction() {
        return direction;
    }

    public Vector3fc position(int vertex) {
        return positions[vertex];
    }

    /** UVPair-packed texture coordinates of the corner. */
    public long packedUV(int vertex) {
        return packedUVs[vertex];
    }

    public record MaterialInfo(ChunkSectionLayer layer, int tintIndex, boolean shade) {}
}
