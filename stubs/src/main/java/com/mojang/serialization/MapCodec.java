// Stand-in for the serialization library's MapCodec: reads and writes one field of a compound tag.
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

import net.minecraft.nbt.CompoundTag;

public abstract class MapCodec<A> {

    public abstract void encode(A value, CompoundTag target);

    /** Throws IllegalArgumentException when the field is missing (if required) or has the wrong shape. */
    public abstract A decode(CompoundTag source);

    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>((object, target) -> encode(getter.apply(object), target), this::decode);
    }
}
