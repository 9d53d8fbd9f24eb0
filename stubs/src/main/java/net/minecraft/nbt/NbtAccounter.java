// Stand-in for the game's NBT read quota: bounds how many bytes a read may allocate.
package net.minecraft.nbt;

import java.io.IOException;

public final class NbtAccounter {

    private long remaining;

    private NbtAccounter(long quota) {
        this.remaining = quota;
    }

    public static NbtAccounter defaultQuota() {
        return new NbtAccounter(64L << 20);
    }

    void account(long bytes) throws IOException {
        remaining -= bytes;
        if (bytes < 0 || remaining < 0)
            throw new IOException("Tag data is too big or corrupt");
    }
}
