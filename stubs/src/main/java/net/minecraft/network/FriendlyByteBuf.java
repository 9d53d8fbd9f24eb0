// Stand-in for the game's network buffer: a heap netty buffer with var-ints and length-checked UTF-8 strings.
package net.minecraft.network;

import java.nio.charset.StandardCharsets;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.UnpooledByteBufAllocator;
import io.netty.buffer.UnpooledHeapByteBuf;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
    public static final int MAX_STRING_LENGTH = 32767;

    public FriendlyByteBuf() {
        super(UnpooledByteBufAllocator.DEFAULT, 0, Integer.MAX_VALUE);
    }

    public int readVarInt() {
        return readVarInt(this);
    }

    public void writeVarInt(int value) {
        writeVarInt(this, value);
    }

    public String readUtf() {
        return readUtf(MAX_STRING_LENGTH);
    }

    public String readUtf(int maxLength) {
        return readUtf(this, maxLength);
    }

    public void writeUtf(String value) {
        writeUtf(value, MAX_STRING_LENGTH);
    }

    public void writeUtf(String value, int maxLength) {
        writeUtf(this, value, maxLength);
    }

    /** 7 bits a byte, low bits first, high bit set while more bytes follow; at most 5 bytes. */
    public static int readVarInt(ByteBuf buf) {
        var value = 0;
        for (var shift = 0; shift < 35; shift += 7) {
            var b = buf.readByte();
            value |= (b & 0x7F) << shift;
            if ((b & 0x80) == 0)
                return value;
        }
        throw new IllegalArgumentException("VarInt too big");
    }

    public static void writeVarInt(ByteBuf buf, int value) {
        while ((value & ~0x7F) != 0) {
            buf.writeByte(value & 0x7F | 0x80);
            value >>>= 7;
        }
        buf.writeByte(value);
    }

    /** A var-int byte count, then the UTF-8 bytes; throws when the string is longer than maxLength characters. */
    public static String readUtf(ByteBuf buf, int maxLength) {
        var bytes = readVarInt(buf);
        if (bytes < 0 || bytes > maxLength * 3)
            throw new IllegalArgumentException("String of " + bytes + " bytes is longer than allowed (" + maxLength + " characters)");
        if (bytes > buf.readableBytes())
            throw new IllegalArgumentException("String of " + bytes + " bytes is longer than the " + buf.readableBytes() + " bytes left");
        var value = buf.toString(buf.readerIndex(), bytes, StandardCharsets.UTF_8);
        buf.skipBytes(bytes);
        if (value.length() > maxLength)
            throw new IllegalArgumentException("String of " + value.length() + " characters is longer than allowed (" + maxLength + ")");
        return value;
    }

    /**
     * An over-long string throws IllegalArgumentException here, where the game throws netty's
     * EncoderException.
     */
    public static void writeUtf(ByteBuf buf, String value, int maxLength) {
        if (value.length() > maxLength)
            throw new IllegalArgumentException("String of " + value.length() + " characters is longer than allowed (" + maxLength + ")");
        var bytes = value.getBytes(StandardCharsets.UTF_8);
        writeVarInt(buf, bytes.length);
        buf.writeBytes(bytes);
    }
}
