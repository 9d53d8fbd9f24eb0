// Stand-in for the game's tag-backed value output: writes into a given CompoundTag.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;

public final class TagValueOutput implements ValueOutput {

    private final CompoundTag target;

    public TagValueOutput(CompoundTag target) {
        this.target = target;
    }

    @Override
    public void putInt(String key, int value) {
        target.putInt(key, value);
    }

    @Override
    public void putIntArray(String key, int[] value) {
        target.put(key, new IntArrayTag(value));
    }

    @Override
    public <T> void store(String key, Codec<T> codec, T value) {
        target.put(key, codec.encode(value));
    }

    /** Puts a new list under key at once; values added later are encoded into it. */
    @Override
    public <T> TypedOutputList<T> list(String key, Codec<T> codec) {
        var list = new ListTag();
        target.put(key, list);
        return value -> list.add(codec.encode(value));
    }
}
