/*
 * Carries the merged-quad mesh from the block entity to rendering, with the version it was copied
 * at; it starts empty at Long.MIN_VALUE.
 */
package team.creative.littletiles.client.render;

import java.util.List;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;

import team.creative.littletiles.common.block.entity.MergedQuad;

public final class LittleTilesRenderState extends BlockEntityRenderState {

    public long meshVersion = Long.MIN_VALUE;
    public List<MergedQuad> mesh = List.of();

}
