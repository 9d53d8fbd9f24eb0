// Stand-in for the game's NBT list tag: an ordered list of tags.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ListTag implements Tag, Iterable<Tag> {

    private final List<Tag> tags = new ArrayList<>();

    public void add(Tag tag) {
        tags.add(tag);
    }

    public int size() {
        return tags.size();
    }

    /** The compound at index, or a new empty one when out of range or of another type. */
    public CompoundTag getCompoundOrEmpty(int index) {
        return index >= 0 && index < tags.size() && tags.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    @Override
    public Iterator<Tag> iterator() {
        return tags.iterator();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ListTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
