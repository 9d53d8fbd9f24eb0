// Stand-in for the game's value input: typed reads from saved data; wrong or missing values read as empty.
package net.minecraft.world.level.storage;

import java.util.Collection;
import java.util.Optional;

import com.mojang.serialization.Codec;

public interface ValueInput {

    /** Empty when the value is missing or cannot be decoded; never throws. */
    <T> Optional<T> read(String key, Codec<T> codec);

    Optional<ValueInput> child(String key);

    ValueInputList childrenListOrEmpty(String key);

    <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec);

    Collection<String> keySet();

    int getIntOr(String key, int fallback);

    String getStringOr(String key, String fallback);

    Optional<int[]> getIntArray(String key);

    interface ValueInputList extends Iterable<ValueInput> {
    }

    interface TypedInputList<T> extends Iterable<T> {
    }
}
