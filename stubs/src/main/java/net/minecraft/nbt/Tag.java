// Stand-in for the game's NBT tag: the common type of the small tag tree used for saving.
package net.minecraft.nbt;

public sealed interface Tag permits CompoundTag, ListTag, StringTag, IntTag, ByteTag, LongTag, IntArrayTag, ByteArrayTag {
}
