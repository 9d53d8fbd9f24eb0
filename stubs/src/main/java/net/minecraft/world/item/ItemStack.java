// Stand-in for the game's item stack: an item and its data components.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.component.DataComponentType;

/**
 * Holds an item and a map of data components, with no count.
 */
public final class ItemStack {
    
    public static final ItemStack EMPTY = new ItemStack(Items.AIR);
    
    private final Item item;
    private final Map<DataComponentType<?>, Object> components = new HashMap<>();
    
    public ItemStack(ItemLike item) {
        this.item = item.asItem();
    }
    
    public Item getItem() {
        return item;
    }
    
    /**
     * The game also treats a stack with a count of zero or less as empty, but this stub has no
     * count, so only air is empty.
     */
    public boolean isEmpty() {
        return item == Items.AIR;
    }
    
    public boolean is(Item other) {
        return item == other;
    }
    
    public boolean has(DataComponentType<?> type) {
        return components.containsKey(type);
    }
    
    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        return (T) components.get(type);
    }
    
    public <T> T getOrDefault(DataComponentType<? extends T> type, T fallback) {
        T value = get(type);
        return value == null ? fallback : value;
    }
    
    public <T> void set(DataComponentType<T> type, T value) {
        components.put(type, value);
    }
    
    public void remove(DataComponentType<?> type) {
        components.remove(type);
    }
    
}
