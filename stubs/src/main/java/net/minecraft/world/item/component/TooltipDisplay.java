// Stand-in for the game's tooltip display settings; none are used.
package net.minecraft.world.item.component;

public class TooltipDisplay {
    
}
