/*
 * Carries a client request to remove tiles at a block position plus three inner coordinates,
 * written as the BlockPos followed by three VarInts. On the server, handle acts only for a
 * ServerPlayer who passes the same range check as tile placement. It then hands a
 * LittleActionDestroy to LittleActionHistory.perform instead of changing the world itself.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.common.action.LittleActionDestroy;
import team.creative.littletiles.common.action.LittleActionHistory;

public record DestroyActionPayload(BlockPos pos, int x, int y, int z) implements CustomPacketPayload {
    public static final Type<DestroyActionPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "destroy_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, DestroyActionPayload> STREAM_CODEC = CustomPacketPayload
        .codec(DestroyActionPayload::write, DestroyActionPayload::new);

    /**
     * Reads the fields in exactly the order write emits them, so the two must change together or
     * decoding shifts every later value.
     */
    private DestroyActionPayload(RegistryFriendlyByteBuf buf) {
        this(BlockPos.STREAM_CODEC.decode(buf), buf.readVarInt(), buf.readVarInt(), buf.readVarInt());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        BlockPos.STREAM_CODEC.encode(buf, pos);
        buf.writeVarInt(x);
        buf.writeVarInt(y);
        buf.writeVarInt(z);
    }

    @Override
    public Type<DestroyActionPayload> type() {
        return TYPE;
    }

    /**
     * A sender who is not a ServerPlayer or is out of range is dropped without any reply, and
     * nothing is performed.
     */
    public static void handle(DestroyActionPayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && PlaceActionPayload.valid(player, message.pos))
            LittleActionHistory.perform(player.level(), player, new LittleActionDestroy(message.pos, message.x, message.y, message.z));
    }
}
