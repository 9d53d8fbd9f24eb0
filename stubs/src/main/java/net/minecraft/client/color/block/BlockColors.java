// Stand-in for the game's block colour table: grass block tint index 0 is a fixed green, nothing else is tinted.
package net.minecraft.client.color.block;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class BlockColors {

    private static final BlockTintSource GRASS = (state, level, pos) -> 0xFF79C05A;

    /** The tint source, or null when the block has none for this index. */
    public BlockTintSource getTintSource(BlockState state, int tintIndex) {
        return state.is(Blocks.GRASS_BLOCK) && tintIndex == 0 ? GRASS : null;
    }
}
