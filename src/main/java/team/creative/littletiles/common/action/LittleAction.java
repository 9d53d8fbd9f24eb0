/*
 * A server-side edit that applies itself and returns another action that reverses it.
 */
package team.creative.littletiles.common.action;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface LittleAction {
    
    LittleAction execute(ServerLevel level, ServerPlayer player);
    
}
