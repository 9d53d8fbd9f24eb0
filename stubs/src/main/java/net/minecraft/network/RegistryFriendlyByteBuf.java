// Stand-in for the game's registry-aware network buffer: payloads are written into and read from it.
package net.minecraft.network;

public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
}
