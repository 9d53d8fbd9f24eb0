// Stand-in for the game's save progress listener; the stand-in world reports no progress.
package net.minecraft.util;

public interface ProgressListener {
    
}
