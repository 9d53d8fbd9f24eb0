// Stand-in for the serialization library's Codec: a small working codec over the NBT tag tree.
package com.mojang.serialization;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.IntStream;

import net.minecraft.nbt.ByteArrayTag;
import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.IntTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

/** Encodes a value to a tag; decoding a tag of the wrong shape throws IllegalArgumentException. */
public interface Codec<A> {

    Codec<String> STRING = of(StringTag::new, tag -> {
        if (tag instanceof StringTag(var value))
            return value;
        throw wrongShape("string", tag);
    });

    /**
     * Only an IntTag decodes here, while the library codec read through NbtOps also accepts other
     * numeric tags, such as a ByteTag.
     */
    Codec<Integer> INT = of(IntTag::new, tag -> {
        if (tag instanceof IntTag(var value))
            return value;
        throw wrongShape("int", tag);
    });

    /**
     * Only a ByteTag decodes, with any non-zero byte as true, while the library codec through
     * NbtOps takes any numeric tag.
     */
    Codec<Boolean> BOOL = of(value -> new ByteTag((byte) (value ? 1 : 0)), tag -> {
        if (tag instanceof ByteTag(var value))
            return value != 0;
        throw wrongShape("boolean", tag);
    });

    Codec<IntStream> INT_STREAM = of(stream -> new IntArrayTag(stream.toArray()), tag -> {
        if (tag instanceof IntArrayTag(var value))
            return IntStream.of(value.clone());
        throw wrongShape("int array", tag);
    });

    /** Encodes the buffer's remaining bytes without moving its position. */
    Codec<ByteBuffer> BYTE_BUFFER = of(buffer -> {
        var bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return new ByteArrayTag(bytes);
    }, tag -> {
        if (tag instanceof ByteArrayTag(var value))
            return ByteBuffer.wrap(value.clone());
        throw wrongShape("byte array", tag);
    });

    /** Keeps the tag as it is, wrapped in a Dynamic. */
    Codec<Dynamic<?>> PASSTHROUGH = of(dynamic -> (Tag) dynamic.value(), Dynamic::new);

    /**
     * Encoding returns the tag itself and decode throws on bad input, where the library codec
     * works through DynamicOps and returns a DataResult for both.
     */
    Tag encode(A value);

    A decode(Tag tag);

    default Codec<List<A>> listOf() {
        return of(values -> {
            var list = new ListTag();
            for (var value : values)
                list.add(encode(value));
            return list;
        }, tag -> {
            if (!(tag instanceof ListTag list))
                throw wrongShape("list", tag);
            var values = new ArrayList<A>(list.size());
            for (var element : list)
                values.add(decode(element));
            return List.copyOf(values);
        });
    }

    default <S> Codec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        return of(value -> encode(from.apply(value)), tag -> to.apply(decode(tag)));
    }

    /** A required field: decoding fails when it is absent. */
    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag target) {
                target.put(name, Codec.this.encode(value));
            }

            @Override
            public A decode(CompoundTag source) {
                var tag = source.get(name);
                if (tag == null)
                    throw new IllegalArgumentException("Missing field " + name);
                return Codec.this.decode(tag);
            }
        };
    }

    /** An optional field: absent decodes as empty, an empty value is not written. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        return new MapCodec<>() {
            @Override
            public void encode(Optional<A> value, CompoundTag target) {
                value.ifPresent(present -> target.put(name, Codec.this.encode(present)));
            }

            @Override
            public Optional<A> decode(CompoundTag source) {
                var tag = source.get(name);
                return tag == null ? Optional.empty() : Optional.of(Codec.this.decode(tag));
            }
        };
    }

    /** An optional field with a default: absent decodes as the default, the default is not written. */
    default MapCodec<A> optionalFieldOf(String name, A fallback) {
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag target) {
                if (!fallback.equals(value))
                    target.put(name, Codec.this.encode(value));
            }

            @Override
            public A decode(CompoundTag source) {
                var tag = source.get(name);
                return tag == null ? fallback : Codec.this.decode(tag);
            }
        };
    }

    private static <A> Codec<A> of(Function<? super A, ? extends Tag> encoder, Function<? super Tag, ? extends A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }

    private static IllegalArgumentException wrongShape(String expected, Tag tag) {
        return new IllegalArgumentException("Expected " + expected + " but got " + (tag == null ? "nothing" : tag.getClass().getSimpleName()));
    }
}
