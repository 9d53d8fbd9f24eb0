/*
 * Attaches a newly created structure to the tiles block at a position. The server checks range,
 * requires a BETiles entity there and builds the structure from the type and name through
 * LittleStructures.create. When create returns anything other than a LittleStructure, including
 * null, the block entity is not changed.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.core.BlockPos;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.structure.LittleStructure;
import team.creative.littletiles.common.structure.LittleStructureData;
import team.creative.littletiles.common.structure.LittleStructures;

public record StructureUpdatePayload(BlockPos pos, String structureType, String name) implements CustomPacketPayload {
    public static final Type<StructureUpdatePayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "structure_update"));
    public static final StreamCodec<RegistryFriendlyByteBuf, StructureUpdatePayload> STREAM_CODEC = CustomPacketPayload
        .codec(StructureUpdatePayload::write, StructureUpdatePayload::new);

    private StructureUpdatePayload(RegistryFriendlyByteBuf buf) {
        // Decodes in write's order, position then type then name, and the 32- and 128-character
        // limits must stay equal on both sides.
        this(BlockPos.STREAM_CODEC.decode(buf), buf.readUtf(32), buf.readUtf(128));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        BlockPos.STREAM_CODEC.encode(buf, pos);
        buf.writeUtf(structureType, 32);
        buf.writeUtf(name, 128);
    }

    @Override
    public Type<StructureUpdatePayload> type() {
        return TYPE;
    }

    /**
     * The BETiles test runs first, so a structure is only created when the target really holds
     * tiles; a failed check at any point means nothing happens and no reply is sent.
     */
    public static void handle(StructureUpdatePayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player && PlaceActionPayload.valid(player, message.pos))
            if (player.level()
                .getBlockEntity(message.pos) instanceof BETiles tiles && LittleStructures.create(new LittleStructureData(message.structureType, false, message.name)) instanceof LittleStructure structure)
                tiles.structure(structure);
    }
}
