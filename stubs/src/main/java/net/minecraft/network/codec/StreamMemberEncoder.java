// Stand-in for the game's member encoder: a value that writes itself into a buffer.
package net.minecraft.network.codec;

public interface StreamMemberEncoder<O, T> {
    void encode(T value, O buffer);
}
