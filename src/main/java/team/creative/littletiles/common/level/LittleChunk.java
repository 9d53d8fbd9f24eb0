/*
 * Tracks the positions of tile containers inside one chunk as a set, so adding the same position
 * twice keeps one entry.
 */
package team.creative.littletiles.common.level;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public final class LittleChunk {
    
    private final Set<BlockPos> containers = new HashSet<>();
    
    public void add(BlockPos pos) {
        // Stored as immutable because a mutable position passed in could change after being hashed
        // into the set.
        this.containers.add(pos.immutable());
    }
    
    public void remove(BlockPos pos) {
        this.containers.remove(pos);
    }
    
    public Set<BlockPos> containers() {
        // Returns an unmodifiable copy, so callers can't change the set and later add or remove
        // calls don't affect their iteration.
        return Set.copyOf(this.containers);
    }
    
}
