/*
 * Immutable pair of a block state and a LittleBox.
 */
package team.creative.littletiles.client.render;

import net.minecraft.world.level.block.state.BlockState;

import team.creative.littletiles.common.math.LittleBox;

public record RenderCuboid(BlockState state, LittleBox box) {

}
