// Stand-in for the game's NBT string tag.
package net.minecraft.nbt;

public record StringTag(String value) implements Tag {
}
