// Stand-in for the game's block position: three integer coordinates, packed into a long for the network.
package net.minecraft.core;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.codec.StreamCodec;

public class BlockPos {
    
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<>() {
        
        @Override
        public BlockPos decode(ByteBuf buf) {
            return of(buf.readLong());
        }
        
        @Override
        public void encode(ByteBuf buf, BlockPos pos) {
            buf.writeLong(pos.asLong());
        }
        
    };
    
    private final int x;
    private final int y;
    private final int z;
    
    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
    
    /**
     * Unpacks asLong: x in the top 26 bits, z in the next 26, y in the low 12, each signed.
     */
    public static BlockPos of(long packed) {
        return new BlockPos((int) (packed >> 38), (int) (packed << 52 >> 52), (int) (packed << 26 >> 38));
    }
    
    public int getX() {
        return x;
    }
    
    public int getY() {
        return y;
    }
    
    public int getZ() {
        return z;
    }
    
    public BlockPos offset(int dx, int dy, int dz) {
        return new BlockPos(x + dx, y + dy, z + dz);
    }
    
    public BlockPos relative(Direction direction) {
        return offset(direction.getStepX(), direction.getStepY(), direction.getStepZ());
    }
    
    public BlockPos immutable() {
        return this;
    }
    
    public long asLong() {
        return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (long) y & 0xFFF;
    }
    
    /**
     * Builds a list of fresh positions, one per block, so each can be kept as is; the game's
     * version yields one mutable cursor moved in place, so kept positions need immutable() there.
     */
    public static Iterable<BlockPos> betweenClosed(BlockPos first, BlockPos second) {
        List<BlockPos> result = new ArrayList<>();
        for (var y = Math.min(first.y, second.y); y <= Math.max(first.y, second.y); y++)
            for (var z = Math.min(first.z, second.z); z <= Math.max(first.z, second.z); z++)
                for (var x = Math.min(first.x, second.x); x <= Math.max(first.x, second.x); x++)
                    result.add(new BlockPos(x, y, z));
        return result;
    }
    
    @Override
    public boolean equals(Object object) {
        return object instanceof BlockPos other && x == other.x && y == other.y && z == other.z;
    }
    
    @Override
    public int hashCode() {
        return (y * 31 + z) * 31 + x;
    }
    
    @Override
    public String toString() {
        return "BlockPos{" + x + ", " + y + ", " + z + "}";
    }
    
}
