// Stand-in for the game's chunk position: 16 by 16 block columns.
package net.minecraft.world.level;

public record ChunkPos(int x, int z) {
    
    public long pack() {
        return (long) x & 0xFFFFFFFFL | ((long) z & 0xFFFFFFFFL) << 32;
    }
    
}
