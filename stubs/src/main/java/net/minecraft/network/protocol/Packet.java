// Stand-in for the game's packet marker: a message bound for a listener of type T.
package net.minecraft.network.protocol;

public interface Packet<T> {
}
