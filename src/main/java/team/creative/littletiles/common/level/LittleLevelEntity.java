/*
 * Pairs a UUID with the block position used as its origin.
 */
package team.creative.littletiles.common.level;

import java.util.UUID;

import net.minecraft.core.BlockPos;

public record LittleLevelEntity(UUID id, BlockPos origin) {

}
