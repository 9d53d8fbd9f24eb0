// Stand-in for the game's client-side play listener: only a type parameter for packets here.
package net.minecraft.network.protocol.game;

public interface ClientGamePacketListener {
}
