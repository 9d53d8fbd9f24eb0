// Stand-in for the game's NBT byte tag (also holds booleans as 0/1).
package net.minecraft.nbt;

public record ByteTag(byte value) implements Tag {
}
