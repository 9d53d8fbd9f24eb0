// Stand-in for the game's block entity render state: what a renderer extracted for one frame.
package net.minecraft.client.renderer.blockentity.state;

import net.minecraft.core.BlockPos;

public class BlockEntityRenderState {

    public BlockPos blockPos;
    public int lightCoords;
}
