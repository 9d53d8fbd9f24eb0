/*
 * Tallies micro cell amounts per block in insertion order; add accumulates, and consume deducts
 * only when enough is stored.
 */
package team.creative.littletiles.common.ingredient;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;

public final class BlockIngredient {

    private final Map<Block, Integer> amounts = new LinkedHashMap<>();

    public void add(Block block, int microCells) {
        this.amounts.merge(block, microCells, Integer::sum);
    }

    public boolean consume(Block block, int microCells) {
        int available = this.amounts.getOrDefault(block, 0);
        if (available < microCells)
            return false;
        // An exact match removes the entry, so consuming leaves no zero count behind; a shortfall
        // returns false above and changes nothing.
        if (available == microCells)
            this.amounts.remove(block);
        else
            this.amounts.put(block, available - microCells);
        return true;
    }

    public int amount(Block block) {
        return this.amounts.getOrDefault(block, 0);
    }

    public Map<Block, Integer> contents() {
        // Callers get an unmodifiable snapshot, and Map.copyOf does not keep the backing map's
        // insertion order.
        return Map.copyOf(this.amounts);
    }

}
