// Stand-in for the game's NBT long tag.
package net.minecraft.nbt;

public record LongTag(long value) implements Tag {
}
