// Stand-in for the game's tag-backed value input: reads from a CompoundTag.
package net.minecraft.world.level.storage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

import com.mojang.serialization.Codec;

import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.ProblemReporter;

public final class TagValueInput implements ValueInput {

    private final CompoundTag tag;

    private TagValueInput(CompoundTag tag) {
        this.tag = tag;
    }

    public static ValueInput create(ProblemReporter reporter, HolderLookup.Provider registries, CompoundTag tag) {
        // The reporter and registries are ignored, while the game's input reads with the
        // registries and reports decode problems to the reporter.
        return new TagValueInput(tag);
    }

    @Override
    public <T> Optional<T> read(String key, Codec<T> codec) {
        var value = tag.get(key);
        if (value == null)
            return Optional.empty();
        try {
            return Optional.ofNullable(codec.decode(value));
        } catch (RuntimeException wrongShape) {
            return Optional.empty();
        }
    }

    @Override
    public Optional<ValueInput> child(String key) {
        return tag.get(key) instanceof CompoundTag child ? Optional.of(new TagValueInput(child)) : Optional.empty();
    }

    /** The compound elements of the list under key; other elements are skipped. */
    @Override
    public ValueInputList childrenListOrEmpty(String key) {
        List<ValueInput> children = new ArrayList<>();
        if (tag.get(key) instanceof ListTag list)
            for (var element : list)
                if (element instanceof CompoundTag child)
                    children.add(new TagValueInput(child));
        return children::iterator;
    }

    /** The decoded list under key, or empty when it is missing or any element fails to decode. */
    @Override
    public <T> TypedInputList<T> listOrEmpty(String key, Codec<T> codec) {
        var values = read(key, codec.listOf()).orElse(List.of());
        return values::iterator;
    }

    @Override
    public Collection<String> keySet() {
        return tag.keySet();
    }

    @Override
    public int getIntOr(String key, int fallback) {
        return tag.getIntOr(key, fallback);
    }

    @Override
    public String getStringOr(String key, String fallback) {
        return tag.getStringOr(key, fallback);
    }

    @Override
    public Optional<int[]> getIntArray(String key) {
        return tag.get(key) instanceof IntArrayTag(var value) ? Optional.of(value) : Optional.empty();
    }
}
