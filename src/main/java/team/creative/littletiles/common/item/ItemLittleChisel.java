/*
 * Chisel item that erases sub-blocks by handing every use to the shared two-click selection with
 * air as the state, so the selected cell box is emptied.
 */
package team.creative.littletiles.common.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Blocks;

/** Erases sub-blocks using the standard little selection interaction. */
public final class ItemLittleChisel extends Item {

    public ItemLittleChisel(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        // Passing false aims at the cell just inside the clicked face rather than the one in front
        // of it.
        return LittleSelectionInteraction.click(context, false, Blocks.AIR.defaultBlockState());
    }
}
