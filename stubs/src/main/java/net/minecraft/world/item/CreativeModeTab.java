// Stand-in for the game's creative tab: a title, an icon and the items its generator lists.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;

/**
 * Builds a tab from a title, an icon supplier and a generator that lists its items when asked.
 */
public class CreativeModeTab {
    
    private final Component title;
    private final Supplier<ItemStack> icon;
    private final DisplayItemsGenerator generator;
    
    private CreativeModeTab(Builder builder) {
        this.title = builder.title;
        this.icon = builder.icon;
        this.generator = builder.generator;
    }
    
    public static Builder builder() {
        return new Builder();
    }
    
    public Component getDisplayName() {
        return title;
    }
    
    public ItemStack getIconItem() {
        return icon.get();
    }
    
    /**
     * Runs the generator, as the game does when the tab is opened.
     */
    public List<ItemStack> getDisplayItems() {
        // Unlike the game, which caches the contents until they are rebuilt, this runs the
        // generator on every call, and the parameters it passes are empty.
        List<ItemStack> items = new ArrayList<>();
        generator.accept(new ItemDisplayParameters(), item -> items.add(new ItemStack(item)));
        return items;
    }
    
    public static class Builder {
        
        private Component title;
        private Supplier<ItemStack> icon;
        private DisplayItemsGenerator generator;
        
        public Builder title(Component title) {
            this.title = title;
            return this;
        }
        
        public Builder icon(Supplier<ItemStack> icon) {
            this.icon = icon;
            return this;
        }
        
        public Builder displayItems(DisplayItemsGenerator generator) {
            this.generator = generator;
            return this;
        }
        
        public CreativeModeTab build() {
            return new CreativeModeTab(this);
        }
        
    }
    
    @FunctionalInterface
    public interface DisplayItemsGenerator {
        
        void accept(ItemDisplayParameters parameters, Output output);
        
    }
    
    public static class ItemDisplayParameters {
        
    }
    
    @FunctionalInterface
    public interface Output {
        
        void accept(ItemLike item);
        
    }
    
}
