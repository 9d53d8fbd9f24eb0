/*
 * Bed structure that keeps the fixed behaviour but answers a player's use with a message.
 */
package team.creative.littletiles.common.structure.type;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.structure.LittleStructureData;

public final class LittleBed extends LittleFixed {
    
    public LittleBed(LittleStructureData data) {
        super(data);
    }
    
    @Override
    public String type() {
        return "bed";
    }
    
    /**
     * Sends the translatable bed message to the player's overlay and returns true as handled,
     * leaving the tiles and the active flag unchanged.
     */
    @Override
    public boolean interact(ServerPlayer player, BETiles tiles) {
        player.sendOverlayMessage(Component.translatable("message.littletiles.bed"));
        return true;
    }
    
}
