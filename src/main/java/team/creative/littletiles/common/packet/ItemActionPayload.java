/*
 * Sends a short action word from client to server, and the handler passes the words "undo" and
 * "redo" to the action history of the sender's level. Any other word is decoded and then ignored.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.common.action.LittleActionHistory;

public record ItemActionPayload(String action) implements CustomPacketPayload {
    public static final Type<ItemActionPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "item_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, ItemActionPayload> STREAM_CODEC = CustomPacketPayload
        .codec(ItemActionPayload::write, ItemActionPayload::new);

    private ItemActionPayload(RegistryFriendlyByteBuf buf) {
        // The 32-character limit must match the one in write, because readUtf fails decoding when
        // the incoming string is longer than its limit.
        this(buf.readUtf(32));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeUtf(action, 32);
    }

    @Override
    public Type<ItemActionPayload> type() {
        return TYPE;
    }

    public static void handle(ItemActionPayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            ServerLevel level = player.level();
            // The comparisons are exact and case-sensitive, so "Undo" matches neither branch, and
            // a string can equal at most one of the two words.
            if (message.action.equals("undo"))
                LittleActionHistory.undo(level, player);
            if (message.action.equals("redo"))
                LittleActionHistory.redo(level, player);
        }
    }
}
