/*
 * Applies a list of per-cell block-state changes over many positions and returns an action that
 * restores the old states. Targets are grouped by block position. Each position gets a tiles block
 * entity, which is found, converted from an existing block, or created on air. All writes happen
 * inside a batch window, and positions left empty afterwards become air.
 */
package team.creative.littletiles.common.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.item.LittleTileInteraction;
import team.creative.littletiles.common.math.LittleGlobalCell;
import team.creative.littletiles.common.math.LittleVec;

public record LittleActionCells(List<Target> targets) implements LittleAction {
    
    public LittleActionCells {
        // Copying keeps later changes to the caller's list from altering this action.
        targets = List.copyOf(targets);
    }
    
    @Override
    public LittleAction execute(ServerLevel level, ServerPlayer player) {
        Map<BlockPos, List<Target>> grouped = new HashMap<>();
        for (Target target : targets)
            grouped.computeIfAbsent(target.cell.block(), ignored -> new ArrayList<>()).add(target);
        List<Target> inverse = new ArrayList<>(targets.size());
        Map<BlockPos, BETiles> containers = new HashMap<>();
        for (var group : grouped.entrySet()) {
            BlockPos pos = group.getKey();
            BETiles tiles = level.getBlockEntity(pos) instanceof BETiles value ? value : null;
            if (tiles == null) {
                var existing = level.getBlockState(pos);
                // When every target here is air on an air block there is nothing to remove, so no
                // tiles block is created.
                boolean destroying = group.getValue().stream().allMatch(target -> target.state.isAir());
                if (!existing.isAir())
                    tiles = LittleTileInteraction.convert(level, pos);
                else if (destroying || !level.setBlock(pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3) || !(level
                        .getBlockEntity(pos) instanceof BETiles created))
                    continue;
                else
                    tiles = created;
                // Covers convert giving no tiles entity; such positions get no container and are
                // skipped below.
                if (tiles == null)
                    continue;
            }
            containers.put(pos, tiles);
        }
        // Every container begins its batch before any write, and the finally ends all of them even
        // if a write throws.
        containers.values().forEach(BETiles::beginBatch);
        try {
            for (var group : grouped.entrySet()) {
                BlockPos pos = group.getKey();
                BETiles tiles = containers.get(pos);
                if (tiles == null)
                    continue;
                Map<LittleVec, BlockState> updates = new HashMap<>();
                for (Target target : group.getValue()) {
                    LittleVec micro = target.cell.micro();
                    BlockState previous = tiles.get(micro.x(), micro.y(), micro.z());
                    // Only real changes are kept. For example, a stone cell targeted with air adds
                    // Target(cell, stone) to the inverse and air to updates, while a stone cell
                    // targeted with stone adds nothing.
                    if (!previous.equals(target.state)) {
                        inverse.add(new Target(target.cell, previous));
                        updates.put(micro, target.state);
                    }
                }
                tiles.setBatch(updates);
            }
        } finally {
            containers.values().forEach(BETiles::endBatch);
        }
        // A block whose cells were all cleared turns back into plain air; its inverse then
        // recreates the tiles block through the air branch above.
        for (var entry : containers.entrySet())
            if (entry.getValue().isEmpty())
                level.setBlock(entry.getKey(), Blocks.AIR.defaultBlockState(), 3);
        // nothing changed: the inverse just hands back this action
        return inverse.isEmpty() ? (l, p) -> this : new LittleActionCells(inverse);
    }
    
    public record Target(LittleGlobalCell cell, BlockState state) {
        
    }
    
}
