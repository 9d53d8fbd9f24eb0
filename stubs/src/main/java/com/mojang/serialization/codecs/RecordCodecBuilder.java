// Stand-in for the serialization library's RecordCodecBuilder: builds a compound-tag codec from 3 or 4 fields.
package com.mojang.serialization.codecs;

import java.util.function.BiConsumer;
import java.util.function.Function;

import com.mojang.datafixers.Products;
import com.mojang.serialization.Codec;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

/** Writes fields of an O into a compound tag and reads an F back from one. */
public final class RecordCodecBuilder<O, F> {

    private final BiConsumer<O, CompoundTag> encoder;
    private final Function<CompoundTag, F> decoder;

    public RecordCodecBuilder(BiConsumer<O, CompoundTag> encoder, Function<CompoundTag, F> decoder) {
        this.encoder = encoder;
        this.decoder = decoder;
    }

    public void encode(O object, CompoundTag target) {
        encoder.accept(object, target);
    }

    public F decode(CompoundTag source) {
        return decoder.apply(source);
    }

    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> record = builder.apply(new Instance<>());
        return new Codec<>() {
            @Override
            public Tag encode(O value) {
                var tag = new CompoundTag();
                record.encode(value, tag);
                return tag;
            }

            @Override
            public O decode(Tag tag) {
                // Decoding anything but a compound throws here, while the library codec returns an
                // error result instead.
                if (tag instanceof CompoundTag compound)
                    return record.decode(compound);
                throw new IllegalArgumentException("Expected compound but got " + (tag == null ? "nothing" : tag.getClass().getSimpleName()));
            }
        };
    }

    public static final class Instance<O> {

        private Instance() {}

        /**
         * Only three- and four-field groups exist here, while the library's Instance has group for
         * one to sixteen fields.
         */
        public <T1, T2, T3> Products.P3<O, T1, T2, T3> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3) {
            return new Products.P3<>(f1, f2, f3);
        }

        public <T1, T2, T3, T4> Products.P4<O, T1, T2, T3, T4> group(RecordCodecBuilder<O, T1> f1, RecordCodecBuilder<O, T2> f2, RecordCodecBuilder<O, T3> f3,
                RecordCodecBuilder<O, T4> f4) {
            return new Products.P4<>(f1, f2, f3, f4);
        }
    }
}
