/*
 * Asks the server to step the sender's action history back or forward, using one boolean to choose
 * redo over undo, and reports the outcome in the player's overlay message area.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.common.action.LittleActionHistory;

public record UndoRedoPayload(boolean redo) implements CustomPacketPayload {
    public static final Type<UndoRedoPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath("littletiles", "undo_redo"));
    public static final StreamCodec<RegistryFriendlyByteBuf, UndoRedoPayload> STREAM_CODEC = CustomPacketPayload
        .codec(UndoRedoPayload::write, UndoRedoPayload::new);

    private UndoRedoPayload(RegistryFriendlyByteBuf buf) {
        this(buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(redo);
    }

    @Override
    public Type<UndoRedoPayload> type() {
        return TYPE;
    }

    public static void handle(UndoRedoPayload message, IPayloadContext context) {
        // The instanceof pattern on the level binds it as a ServerLevel, which is the type the
        // history methods receive.
        if (context.player() instanceof ServerPlayer player && player.level() instanceof ServerLevel level) {
            // The boolean from undo or redo decides the message: a false result is shown as an
            // empty history. For example, redo true with nothing to redo shows "LittleTiles
            // history is empty".
            boolean changed = message.redo ? LittleActionHistory.redo(level, player) : LittleActionHistory.undo(level, player);
            // The nested ternary picks "LittleTiles redo" or "LittleTiles undo" only when changed
            // is true, and the redo flag decides between the two.
            player.sendOverlayMessage(Component.literal(changed ? message.redo ? "LittleTiles redo" : "LittleTiles undo" : "LittleTiles history is empty"));
        }
    }
}
