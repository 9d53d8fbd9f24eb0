// Stand-in for the game's value output: typed writes into saved data.
package net.minecraft.world.level.storage;

import com.mojang.serialization.Codec;

public interface ValueOutput {

    void putInt(String key, int value);

    void putIntArray(String key, int[] value);

    <T> void store(String key, Codec<T> codec, T value);

    <T> TypedOutputList<T> list(String key, Codec<T> codec);

    interface TypedOutputList<T> {

        void add(T value);
    }
}
