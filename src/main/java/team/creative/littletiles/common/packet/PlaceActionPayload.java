/*
 * Carries a client request to place tiles of a named block type at a position, and also holds the
 * range check used by the other positional payloads. handle runs the range check, parses the block
 * id and looks it up in the block registry. It turns an air position into a tiles block, confirms
 * a BETiles entity is there, and then performs the place action through the action history. Each
 * step that fails ends handling without a reply.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.action.LittleActionPlace;
import team.creative.littletiles.common.block.entity.BETiles;

public record PlaceActionPayload(BlockPos pos, int x, int y, int z, String block) implements CustomPacketPayload {
    public static final Type<PlaceActionPayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "place_action"));
    public static final StreamCodec<RegistryFriendlyByteBuf, PlaceActionPayload> STREAM_CODEC = CustomPacketPayload
        .codec(PlaceActionPayload::write, PlaceActionPayload::new);

    private PlaceActionPayload(RegistryFriendlyByteBuf buf) {
        // readUtf without an explicit maximum falls back to the buffer's default string limit, so
        // the block id is not capped at a short length the way other payloads cap their strings.
        this(BlockPos.STREAM_CODEC.decode(buf), buf.readVarInt(), buf.readVarInt(), buf.readVarInt(), buf.readUtf());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        BlockPos.STREAM_CODEC.encode(buf, pos);
        buf.writeVarInt(x);
        buf.writeVarInt(y);
        buf.writeVarInt(z);
        buf.writeUtf(block);
    }

    @Override
    public Type<PlaceActionPayload> type() {
        return TYPE;
    }

    public static void handle(PlaceActionPayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && valid(player, message.pos)) {
            Identifier id;
            // Identifier.parse throws on malformed text, for example uppercase letters or spaces
            // as in "Stone Block", and that case ends handling.
            try {
                id = Identifier.parse(message.block);
            } catch (RuntimeException ignored) {
                return;
            }

            // The block registry returns its default entry, air, for unknown ids, and air's item
            // is Items.AIR. The AIR check therefore rejects unknown ids, air itself and blocks
            // without an item form.
            Block block = BuiltInRegistries.BLOCK.getValue(id);
            if (block == null || block.asItem() == Items.AIR)
                return;

            ServerLevel level = player.level();
            // Only an air position is converted, with flag 3 giving a block update and a send to
            // clients; a non-air block that is already there is left as it is.
            if (level.getBlockState(message.pos)
                .isAir())
                level.setBlock(message.pos, LittleTilesRegistry.TILES.get().defaultBlockState(), 3);

            // Stops when the position holds some other block, so the place action only ever runs
            // against a tiles block entity.
            if (!(level.getBlockEntity(message.pos) instanceof BETiles))
                return;

            LittleActionHistory.perform(level, player, new LittleActionPlace(message.pos, message.x, message.y, message.z, block.defaultBlockState()));
        }
    }

    // the player has to be within 64 blocks of the block center
    static boolean valid(ServerPlayer player, BlockPos pos) {
        // Package-private so the other payloads in this package can share it; for example, a
        // player 60 blocks from the centre along one axis gives 3600 <= 4096 and passes, while 65
        // blocks gives 4225 and fails.
        return player.distanceToSqr(pos.getX() + 0.5, pos.getY() + 0.5, pos.getZ() + 0.5) <= 64 * 64;
    }
}
