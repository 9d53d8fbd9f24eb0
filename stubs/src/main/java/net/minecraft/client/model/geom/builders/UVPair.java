// Stand-in for the game's packed texture coordinate pair: u in the high 32 bits, v in the low, as float bits.
package net.minecraft.client.model.geom.builders;

public final class UVPair {

    private UVPair() {}

    public static long pack(float u, float v) {
        return (long) Float.floatToRawIntBits(u) << 32 | Float.floatToRawIntBits(v) & 0xFFFFFFFFL;
    }

    public static float unpackU(long packed) {
        return Float.intBitsToFloat((int) (packed >>> 32));
    }

    public static float unpackV(long packed) {
        return Float.intBitsToFloat((int) packed);
    }
}
