/*
 * Addresses one tile cell in absolute coordinates at the default grid's resolution. It converts to
 * and from a block position plus an offset inside that block, and to and from comma-separated
 * text.
 */
package team.creative.littletiles.common.math;

import net.minecraft.core.BlockPos;

import team.creative.littletiles.common.grid.LittleGrid;

public record LittleGlobalCell(int x, int y, int z) {
    
    public static final int MAX_VOLUME = 100_000;
    
    public static LittleGlobalCell of(LittleRelativeVec value) {
        int grid = LittleGrid.DEFAULT.count();
        // Computes block * count + micro per axis; micro isn't bounded here, so an offset past a
        // block edge lands in the neighbouring block.
        return new LittleGlobalCell(value.block().getX() * grid + value.micro().x(), value
                .block()
                .getY() * grid + value.micro().y(), value.block().getZ() * grid + value.micro().z());
    }
    
    public BlockPos block() {
        int grid = LittleGrid.DEFAULT.count();
        // floorDiv and floorMod round toward negative infinity, so with a count of 16, x = -1 maps
        // to block -1 and micro 15, not block 0 and micro -1.
        return new BlockPos(Math.floorDiv(this.x, grid), Math.floorDiv(this.y, grid), Math.floorDiv(this.z, grid));
    }
    
    public LittleVec micro() {
        int grid = LittleGrid.DEFAULT.count();
        return new LittleVec(Math.floorMod(this.x, grid), Math.floorMod(this.y, grid), Math.floorMod(this.z, grid));
    }
    
    public String encode() {
        return this.x + "," + this.y + "," + this.z;
    }
    
    public static LittleGlobalCell decode(String value) {
        // A limit of -1 keeps trailing empty parts, so "1,2," splits into three parts and then
        // fails in parseInt.
        String[] parts = value.split(",", -1);
        if (parts.length != 3)
            throw new IllegalArgumentException("Invalid LittleTiles selection");
        return new LittleGlobalCell(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }
    
    public long volumeTo(LittleGlobalCell other) {
        // Counts the cells of the inclusive box between both corners, with the long cast widening
        // the products. Example: (0,0,0) to (1,2,3) gives 2 * 3 * 4 = 24.
        return (long) (Math.abs(this.x - other.x) + 1) * (Math.abs(this.y - other.y) + 1) * (Math.abs(this.z - other.z) + 1);
    }
    
}
