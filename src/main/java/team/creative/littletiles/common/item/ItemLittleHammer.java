/*
 * Hammer item that fills sub-block cells with a chosen material and lets the player pick that
 * material. Sneak-using a block that is not a tile block stores that block's registry id on the
 * stack. Any other use on a block goes to the shared two-click selection, aimed at the cell in
 * front of the face. The material comes from an offhand block item first, then from the stored id.
 * Sneak-using with no block targeted opens the material screen on the client.
 */
package team.creative.littletiles.common.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.client.LittleTilesClient;
import team.creative.littletiles.common.block.entity.BETiles;

/** Places the currently selected material into targeted sub-block cells. */
public final class ItemLittleHammer extends Item {

    public ItemLittleHammer(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player player = context.getPlayer();
        // Picking is skipped on tile blocks, so sneak-clicking an existing tile block still places
        // into it.
        if (player != null && player.isShiftKeyDown() && !(context.getLevel().getBlockEntity(context.getClickedPos()) instanceof BETiles)) {
            BlockState picked = context.getLevel().getBlockState(context.getClickedPos());
            // Clicking air falls through to placement, so air is never stored as the material.
            if (!picked.isAir()) {
                context.getItemInHand().set(LittleTilesRegistry.SELECTED_MATERIAL.get(), BuiltInRegistries.BLOCK.getKey(picked.getBlock()).toString());
                player.sendOverlayMessage(Component.literal("LittleTiles material: " + picked.getBlock().getName().getString()));
                return InteractionResult.SUCCESS;
            }
        }
        return LittleSelectionInteraction.click(context, true, selected(context, player));
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Plain use does nothing here; only a sneaking player gets the screen, and only the client
        // opens it, while both sides report success.
        if (!player.isShiftKeyDown())
            return InteractionResult.PASS;
        if (level.isClientSide())
            LittleTilesClient.openMaterialScreen(hand);
        return level.isClientSide() ? InteractionResult.SUCCESS : InteractionResult.SUCCESS_SERVER;
    }

    /**
     * A missing stored id falls back to stone. An id that resolves to null or air also becomes
     * stone, so placement never receives air from this method.
     */
    private static BlockState selected(UseOnContext context, Player player) {
        if (player != null) {
            ItemStack offhand = player.getOffhandItem();
            if (offhand.getItem() instanceof BlockItem blockItem)
                return blockItem.getBlock().defaultBlockState();
        }
        String value = context.getItemInHand().getOrDefault(LittleTilesRegistry.SELECTED_MATERIAL.get(), "minecraft:stone");
        Block block = BuiltInRegistries.BLOCK.getValue(Identifier.parse(value));
        return block == null || block == Blocks.AIR ? Blocks.STONE.defaultBlockState() : block.defaultBlockState();
    }
}
