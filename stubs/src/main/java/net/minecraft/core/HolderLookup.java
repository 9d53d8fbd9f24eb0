// Stand-in for the game's registry lookup: only the Provider type is passed around.
package net.minecraft.core;

public interface HolderLookup {

    interface Provider {
    }
}
