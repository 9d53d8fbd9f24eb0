// Stand-in for the loader's payload registrar: records each server-bound payload type with its codec and handler.
package net.neoforged.neoforge.network.registration;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

public class PayloadRegistrar {
    /** What is known about one server-bound payload type. */
    public record Registration<T extends CustomPacketPayload>(StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
    }

    private static final Map<Identifier, Registration<?>> TO_SERVER = new LinkedHashMap<>();

    public <T extends CustomPacketPayload> void playToServer(CustomPacketPayload.Type<T> type, StreamCodec<? super RegistryFriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        TO_SERVER.put(type.id(), new Registration<>(codec, handler));
    }

    /** The ids of all registered payloads, in registration order. */
    public static Collection<Identifier> types() {
        return List.copyOf(TO_SERVER.keySet());
    }

    /** The registration of a server-bound payload id, or null when none was registered. */
    public static Registration<?> toServer(Identifier id) {
        return TO_SERVER.get(id);
    }
}
