// Stand-in for the game's random source: only created with a seed; the stand-in models have no random variants.
package net.minecraft.util;

public interface RandomSource {

    static RandomSource create(long seed) {
        return new RandomSource() {};
    }
}
