/*
 * Sets one micro cell in a tiles block entity to a given state and returns a place action holding
 * the prior state, which serves as its own undo.
 */
package team.creative.littletiles.common.action;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.common.block.entity.BETiles;

public record LittleActionPlace(BlockPos pos, int x, int y, int z, BlockState state) implements LittleAction {
    
    @Override
    public LittleAction execute(ServerLevel level, ServerPlayer player) {
        if (level.getBlockEntity(pos) instanceof BETiles tiles) {
            BlockState previous = tiles.get(x, y, z);
            tiles.set(x, y, z, state);
            return new LittleActionPlace(pos, x, y, z, previous);
        }
        // With no tiles block entity at pos nothing changes; the no-op's inverse is this place
        // again.
        return (l, p) -> this;
    }
    
}
