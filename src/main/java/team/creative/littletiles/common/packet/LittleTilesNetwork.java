/*
 * Registers the seven client-to-server payloads of this package with NeoForge, binding each
 * payload type to its stream codec and its static handle method. register has to be subscribed to
 * RegisterPayloadHandlersEvent, since a payload type that was never registered cannot be sent or
 * received.
 */
package team.creative.littletiles.common.packet;

import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class LittleTilesNetwork {
    private LittleTilesNetwork() {}

    public static void register(RegisterPayloadHandlersEvent event) {
        // "2" is the network version of this registrar, and client and server have to register
        // with the same version for these channels to match.
        PayloadRegistrar registrar = event.registrar("2");
        // playToServer accepts each payload only in the play phase and only in the
        // client-to-server direction.
        registrar.playToServer(PlaceActionPayload.TYPE, PlaceActionPayload.STREAM_CODEC, (payload, context) -> PlaceActionPayload.handle(payload, context));
        registrar.playToServer(DestroyActionPayload.TYPE, DestroyActionPayload.STREAM_CODEC, (payload, context) -> DestroyActionPayload.handle(payload, context));
        registrar.playToServer(ItemActionPayload.TYPE, ItemActionPayload.STREAM_CODEC, (payload, context) -> ItemActionPayload.handle(payload, context));
        registrar.playToServer(StructureUpdatePayload.TYPE, StructureUpdatePayload.STREAM_CODEC, (payload, context) -> StructureUpdatePayload.handle(payload, context));
        registrar.playToServer(SelectMaterialPayload.TYPE, SelectMaterialPayload.STREAM_CODEC, (payload, context) -> SelectMaterialPayload.handle(payload, context));
        registrar.playToServer(UndoRedoPayload.TYPE, UndoRedoPayload.STREAM_CODEC, (payload, context) -> UndoRedoPayload.handle(payload, context));
        registrar.playToServer(RotateRecipePayload.TYPE, RotateRecipePayload.STREAM_CODEC, (payload, context) -> RotateRecipePayload.handle(payload, context));
    }
}
