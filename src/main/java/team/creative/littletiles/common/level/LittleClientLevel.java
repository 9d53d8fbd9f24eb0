/*
 * Wraps a client level in a record with no state of its own.
 */
package team.creative.littletiles.common.level;

import net.minecraft.client.multiplayer.ClientLevel;

public record LittleClientLevel(ClientLevel level) {

}
