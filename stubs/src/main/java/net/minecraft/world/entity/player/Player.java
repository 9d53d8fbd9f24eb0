// Stand-in for the game's player: two hands, an operator level and the messages it was sent.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Keeps a player's two held stacks, an operator level and a log of every message sent to it.
 */
public class Player extends Entity {
    
    private ItemStack mainHand = ItemStack.EMPTY;
    private ItemStack offHand = ItemStack.EMPTY;
    private final List<Component> messages = new ArrayList<>();
    private int permissionLevel;
    
    public Player(Level level) {
        super(level);
    }
    
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? mainHand : offHand;
    }
    
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        if (hand == InteractionHand.MAIN_HAND)
            mainHand = stack;
        else
            offHand = stack;
    }
    
    public ItemStack getMainHandItem() {
        return mainHand;
    }
    
    public ItemStack getOffhandItem() {
        return offHand;
    }
    
    public void sendSystemMessage(Component message) {
        // Recorded rather than shown; chat and overlay messages share one list, so messages()
        // cannot tell them apart.
        messages.add(message);
    }
    
    public void sendOverlayMessage(Component message) {
        messages.add(message);
    }
    
    /**
     * Chat and overlay messages sent to this player, oldest first.
     */
    public List<Component> messages() {
        return messages;
    }
    
    public int getPermissionLevel() {
        return permissionLevel;
    }
    
    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }
    
}
