/*
 * Wrench item that turns a clicked tile block around the vertical axis and passes on any other
 * block.
 */
package team.creative.littletiles.common.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;

import team.creative.littletiles.common.block.entity.BETiles;

/** Rotates the little-tile block entity targeted by use. */
public final class ItemLittleWrench extends Item {

    public ItemLittleWrench(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        if (!(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof BETiles tiles))
            return InteractionResult.PASS;

        // Only the server calls rotateY; the client only reports success, and the server returns
        // its own success result.
        if (!context.getLevel().isClientSide())
            tiles.rotateY();
        return context.getLevel().isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }
}
