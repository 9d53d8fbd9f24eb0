/*
 * Clears one micro cell in a tiles block entity to air and returns a place action that puts the
 * previous state back.
 */
package team.creative.littletiles.common.action;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.common.block.entity.BETiles;

public record LittleActionDestroy(BlockPos pos, int x, int y, int z) implements LittleAction {
    
    @Override
    public LittleAction execute(ServerLevel level, ServerPlayer player) {
        if (level.getBlockEntity(pos) instanceof BETiles tiles) {
            BlockState previous = tiles.get(x, y, z);
            tiles.set(x, y, z, Blocks.AIR.defaultBlockState());
            return new LittleActionPlace(pos, x, y, z, previous);
        }
        // With no tiles block entity at pos nothing changes; the returned no-op's own inverse is
        // this destroy again.
        return (l, p) -> this;
    }
    
}
