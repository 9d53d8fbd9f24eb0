/*
 * One merged quad: state, facing, cell-space box bounds, and grid count.
 */
package team.creative.littletiles.common.block.entity;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.state.BlockState;

public record MergedQuad(BlockState state, Direction face, int minX, int minY, int minZ, int maxX, int maxY, int maxZ, int grid) {}
