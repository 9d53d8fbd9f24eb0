/*
 * Lets the client choose the material for a hammer in a given hand. The server parses the block id
 * and accepts only registered blocks that have an item form. It then writes the parsed id as text
 * to the hammer's SELECTED_MATERIAL component, and leaves any other item unchanged.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.LittleTilesRegistry;

public record SelectMaterialPayload(String blockId, boolean offHand) implements CustomPacketPayload {
    public static final Type<SelectMaterialPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "select_material"));
    public static final StreamCodec<RegistryFriendlyByteBuf, SelectMaterialPayload> STREAM_CODEC = CustomPacketPayload
        .codec(SelectMaterialPayload::write, SelectMaterialPayload::new);

    private SelectMaterialPayload(RegistryFriendlyByteBuf buf) {
        // Limits must match those in write: the block id is capped at 256 characters, and the hand
        // flag follows it.
        this(buf.readUtf(256), buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(blockId, 256);
        buf.writeBoolean(offHand);
    }

    @Override
    public Type<SelectMaterialPayload> type() {
        return TYPE;
    }

    public static void handle(SelectMaterialPayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            Identifier id;
            try {
                id = Identifier.parse(message.blockId);
            } catch (RuntimeException ignored) {
                return;
            }

            // Unknown ids resolve to the registry's default air block, whose item is Items.AIR, so
            // they are rejected along with air and blocks with no item.
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            if (block == null || block.asItem() == Items.AIR)
                return;

            // The flag picks exactly one hand with no fallback, so offHand true with the hammer
            // only in the main hand changes nothing.
            ItemStack stack = player.getItemInHand(message.offHand ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND);
            if (stack.is(LittleTilesRegistry.HAMMER.get()))
                stack.set(LittleTilesRegistry.SELECTED_MATERIAL.get(), id.toString());
        }
    }
}
