// Stand-in for the game's NBT reader/writer: a simple own binary format (type id + payload), optionally gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {

    private static final int COMPOUND = 1, LIST = 2, STRING = 3, INT = 4, BYTE = 5, LONG = 6, INT_ARRAY = 7, BYTE_ARRAY = 8;

    private NbtIo() {}

    public static void writeCompressed(CompoundTag tag, Path file) throws IOException {
        try (var out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(Files.newOutputStream(file))))) {
            writeAnyTag(tag, out);
        }
    }

    public static CompoundTag readCompressed(Path file, NbtAccounter accounter) throws IOException {
        try (var in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(Files.newInputStream(file))))) {
            if (readAnyTag(in, accounter) instanceof CompoundTag tag)
                return tag;
            throw new IOException("Root tag is not a compound");
        }
    }

    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        switch (tag) {
            // A compound carries its entry count up front here, where standard NBT writes each
            // entry's type and name and ends with an end tag.
            case CompoundTag compound -> {
                out.writeByte(COMPOUND);
                out.writeInt(compound.keySet().size());
                for (var key : compound.keySet()) {
                    writeString(key, out);
                    writeAnyTag(compound.get(key), out);
                }
            }
            // Each list element here carries its own type byte, where standard NBT writes one
            // element type for the whole list.
            case ListTag list -> {
                out.writeByte(LIST);
                out.writeInt(list.size());
                for (var element : list)
                    writeAnyTag(element, out);
            }
            case StringTag(var value) -> {
                out.writeByte(STRING);
                writeString(value, out);
            }
            case IntTag(var value) -> {
                out.writeByte(INT);
                out.writeInt(value);
            }
            case ByteTag(var value) -> {
                out.writeByte(BYTE);
                out.writeByte(value);
            }
            case LongTag(var value) -> {
                out.writeByte(LONG);
                out.writeLong(value);
            }
            case IntArrayTag(var value) -> {
                out.writeByte(INT_ARRAY);
                out.writeInt(value.length);
                for (var i : value)
                    out.writeInt(i);
            }
            case ByteArrayTag(var value) -> {
                out.writeByte(BYTE_ARRAY);
                out.writeInt(value.length);
                out.write(value);
            }
        }
    }

    /**
     * No nesting depth is counted, unlike the game's accounter, which caps depth, so deeply nested
     * input recurses without bound.
     */
    public static Tag readAnyTag(DataInput in, NbtAccounter accounter) throws IOException {
        var type = in.readByte();
        return switch (type) {
            case COMPOUND -> {
                var size = length(in, accounter, 8);
                var compound = new CompoundTag();
                for (var i = 0; i < size; i++)
                    compound.put(readString(in, accounter), readAnyTag(in, accounter));
                yield compound;
            }
            case LIST -> {
                var size = length(in, accounter, 4);
                var list = new ListTag();
                for (var i = 0; i < size; i++)
                    list.add(readAnyTag(in, accounter));
                yield list;
            }
            case STRING -> new StringTag(readString(in, accounter));
            case INT -> new IntTag(in.readInt());
            case BYTE -> new ByteTag(in.readByte());
            case LONG -> new LongTag(in.readLong());
            case INT_ARRAY -> {
                var value = new int[length(in, accounter, 4)];
                for (var i = 0; i < value.length; i++)
                    value[i] = in.readInt();
                yield new IntArrayTag(value);
            }
            case BYTE_ARRAY -> {
                var value = new byte[length(in, accounter, 1)];
                in.readFully(value);
                yield new ByteArrayTag(value);
            }
            default -> throw new IOException("Unknown tag type " + type);
        };
    }

    /** Reads a count and charges count * unitBytes to the quota, so corrupt lengths fail with an IOException. */
    private static int length(DataInput in, NbtAccounter accounter, int unitBytes) throws IOException {
        var length = in.readInt();
        accounter.account(length < 0 ? -1 : (long) length * unitBytes);
        return length;
    }

    /**
     * Uses an int byte count and plain UTF-8, where standard NBT uses an unsigned short length and
     * modified UTF-8.
     */
    private static void writeString(String value, DataOutput out) throws IOException {
        var bytes = value.getBytes(StandardCharsets.UTF_8);
        out.writeInt(bytes.length);
        out.write(bytes);
    }

    private static String readString(DataInput in, NbtAccounter accounter) throws IOException {
        var bytes = new byte[length(in, accounter, 1)];
        in.readFully(bytes);
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
