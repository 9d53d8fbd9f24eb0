/*
 * Two-click box selection shared by the chisel and the hammer. The first click stores the clicked
 * cell, encoded, on the item stack. The second click removes it, decodes it and builds one target
 * per cell in the box between both cells, all with the given state. On the server it then applies
 * them as one action. The stored start is the only state kept between clicks, so both clicks read
 * and write the same stack component.
 */
package team.creative.littletiles.common.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.action.LittleActionCells;
import team.creative.littletiles.common.action.LittleActionCells.Target;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.math.LittleGlobalCell;

final class LittleSelectionInteraction {

    private LittleSelectionInteraction() {
    }

    static InteractionResult click(UseOnContext context, boolean outside, BlockState state) {
        ItemStack stack = context.getItemInHand();
        // Clicking an ordinary block selects the cell inside it instead of the one in front of the face.
        boolean ordinaryBlock = LittleTileInteraction.ordinaryBlock(context.getLevel(), context.getClickedPos());
        LittleGlobalCell current = LittleGlobalCell.of(LittleTileInteraction.cell(context, outside && !ordinaryBlock));
        String encodedStart = stack.get(LittleTilesRegistry.SELECTION_START.get());
        if (encodedStart == null) {
            stack.set(LittleTilesRegistry.SELECTION_START.get(), current.encode());
            if (context.getPlayer() != null)
                context.getPlayer().sendOverlayMessage(Component.translatable("message.littletiles.selection.start"));
            return context.getLevel().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
        }

        // The start is removed before decoding and size checks, so a failed or oversized second
        // click resets the selection and the next click starts a new one.
        stack.remove(LittleTilesRegistry.SELECTION_START.get());
        LittleGlobalCell start;
        try {
            start = LittleGlobalCell.decode(encodedStart);
        } catch (RuntimeException ignored) {
            return InteractionResult.FAIL;
        }
        // The volume is checked before any target is built, which also keeps the (int) capacity
        // cast below within range.
        long volume = start.volumeTo(current);
        if (volume > LittleTileInteraction.MAX_TILES) {
            if (context.getPlayer() != null)
                context.getPlayer().sendOverlayMessage(Component.translatable("message.littletiles.selection.too_large", LittleTileInteraction.MAX_TILES));
            return InteractionResult.FAIL;
        }
        // The client stops after clearing its copy of the start; only the server builds and
        // applies targets.
        if (context.getLevel().isClientSide())
            return InteractionResult.SUCCESS;
        if (!(context.getPlayer() instanceof ServerPlayer player) || !(context.getLevel() instanceof ServerLevel level))
            return InteractionResult.FAIL;

        // Per-axis min and max make the box inclusive at both ends, whichever corner came first.
        // Example: start (5,0,2) and current (3,1,2) give x 3..5, y 0..1 and z 2..2, which is 6
        // targets.
        int minX = Math.min(start.x(), current.x());
        int maxX = Math.max(start.x(), current.x());
        int minY = Math.min(start.y(), current.y());
        int maxY = Math.max(start.y(), current.y());
        int minZ = Math.min(start.z(), current.z());
        int maxZ = Math.max(start.z(), current.z());
        List<Target> targets = new ArrayList<>((int) volume);
        for (int y = minY; y <= maxY; y++)
            for (int z = minZ; z <= maxZ; z++)
                for (int x = minX; x <= maxX; x++)
                    targets.add(new Target(new LittleGlobalCell(x, y, z), state));
        LittleActionHistory.perform(level, player, new LittleActionCells(targets));
        player.sendOverlayMessage(Component.translatable("message.littletiles.selection.applied", volume));
        return InteractionResult.SUCCESS_SERVER;
    }
}
