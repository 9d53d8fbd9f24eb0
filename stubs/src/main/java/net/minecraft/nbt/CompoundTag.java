// Stand-in for the game's NBT compound tag: named tags in insertion order.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class CompoundTag implements Tag {

    private final Map<String, Tag> tags = new LinkedHashMap<>();

    public void put(String key, Tag tag) {
        tags.put(key, tag);
    }

    /** The tag under key, or null when absent. */
    public Tag get(String key) {
        return tags.get(key);
    }

    public Set<String> keySet() {
        return tags.keySet();
    }

    public void putInt(String key, int value) {
        put(key, new IntTag(value));
    }

    public void putString(String key, String value) {
        put(key, new StringTag(value));
    }

    public int getIntOr(String key, int fallback) {
        return get(key) instanceof IntTag(var value) ? value : fallback;
    }

    public String getStringOr(String key, String fallback) {
        return get(key) instanceof StringTag(var value) ? value : fallback;
    }

    /** The compound under key, or a new empty one (not added) when absent or of another type. */
    public CompoundTag getCompoundOrEmpty(String key) {
        return get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** The list under key, or a new empty one (not added) when absent or of another type. */
    public ListTag getListOrEmpty(String key) {
        return get(key) instanceof ListTag tag ? tag : new ListTag();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CompoundTag tag && tags.equals(tag.tags);
    }

    @Override
    public int hashCode() {
        return tags.hashCode();
    }
}
