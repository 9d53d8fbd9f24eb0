// Stand-in for the game's client connection: delivers payloads to the server player through their codec.
package net.minecraft.client.multiplayer;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    /** Encodes the payload into a fresh buffer, decodes it as the server would and runs the registered handler. */
    public void send(CustomPacketPayload payload) {
        var id = payload.type().id();
        var registration = PayloadRegistrar.toServer(id);
        if (registration == null)
            throw new IllegalStateException("Unregistered payload type " + id);
        deliver(registration, payload);
    }

    private <T extends CustomPacketPayload> void deliver(PayloadRegistrar.Registration<T> registration, CustomPacketPayload payload) {
        var buffer = new RegistryFriendlyByteBuf();
        registration.codec().encode(buffer, (T) payload);
        var received = registration.codec().decode(buffer);
        if (buffer.isReadable())
            throw new IllegalStateException("Payload " + payload.type().id() + " left " + buffer.readableBytes() + " bytes unread");
        registration.handler().handle(received, () -> serverPlayer);
    }
}
