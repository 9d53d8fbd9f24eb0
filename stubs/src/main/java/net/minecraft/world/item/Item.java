// Stand-in for the game's item: the use hooks an item may override, and the item of each block.
package net.minecraft.world.item;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

/**
 * Gives items the use hooks, all passing by default, and maps each block to its item, falling back
 * to air.
 */
public class Item implements ItemLike {
    
    static final Map<Block, Item> BY_BLOCK = new HashMap<>();
    
    /**
     * The properties are dropped, so an item made here carries none of the default components the
     * game derives from them.
     */
    public Item(Properties properties) {}
    
    public static Item byBlock(Block block) {
        return BY_BLOCK.getOrDefault(block, Items.AIR);
    }
    
    @Override
    public Item asItem() {
        return this;
    }
    
    public ItemStack getDefaultInstance() {
        return new ItemStack(this);
    }
    
    public InteractionResult useOn(UseOnContext context) {
        return InteractionResult.PASS;
    }
    
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        return InteractionResult.PASS;
    }
    
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {}
    
    public static class Properties {
        
        /**
         * Stack sizes are not modelled.
         */
        public Properties stacksTo(int maxStackSize) {
            return this;
        }
        
    }
    
    public interface TooltipContext {
        
    }
    
}
