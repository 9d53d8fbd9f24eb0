// Stand-in for the game's block tint source: the ARGB colour a tinted quad gets at a position.
package net.minecraft.client.color.block;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface BlockTintSource {

    int colorInWorld(BlockState state, ClientLevel level, BlockPos pos);
}
