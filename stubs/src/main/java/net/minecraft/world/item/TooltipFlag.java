// Stand-in for the game's tooltip flags; none are used.
package net.minecraft.world.item;

public interface TooltipFlag {
    
}
