// Stand-in for the game's buffer codecs: UTF-8 strings, and data codecs carried as an NBT tag.
package net.minecraft.network.codec;

import java.io.IOException;
import java.io.UncheckedIOException;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufInputStream;
import io.netty.buffer.ByteBufOutputStream;
import net.minecraft.nbt.NbtAccounter;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.RegistryFriendlyByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, String> STRING_UTF8 = new StreamCodec<>() {
        public String decode(ByteBuf buffer) {
            return FriendlyByteBuf.readUtf(buffer, FriendlyByteBuf.MAX_STRING_LENGTH);
        }

        public void encode(ByteBuf buffer, String value) {
            FriendlyByteBuf.writeUtf(buffer, value, FriendlyByteBuf.MAX_STRING_LENGTH);
        }
    };

    /** Encodes the value with the codec into a tag and writes the tag (type byte, then payload) into the buffer. */
    static <T> StreamCodec<RegistryFriendlyByteBuf, T> fromCodecWithRegistries(Codec<T> codec) {
        return new StreamCodec<>() {
            public T decode(RegistryFriendlyByteBuf buffer) {
                try {
                    return codec.decode(NbtIo.readAnyTag(new ByteBufInputStream(buffer), NbtAccounter.defaultQuota()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }

            public void encode(RegistryFriendlyByteBuf buffer, T value) {
                try {
                    NbtIo.writeAnyTag(codec.encode(value), new ByteBufOutputStream(buffer));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        };
    }
}
