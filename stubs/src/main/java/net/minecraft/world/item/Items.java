// Stand-in for the game's own items; the block items are made with the blocks.
package net.minecraft.world.item;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Items {
    
    public static final Item AIR = BuiltInRegistries.ITEM.register(Identifier.parse("air"), new Item(new Item.Properties()));
    
    private Items() {}
    
}
