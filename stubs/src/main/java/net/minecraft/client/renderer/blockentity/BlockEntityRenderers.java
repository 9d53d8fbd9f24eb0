// Stand-in for the game's block entity renderer table: the provider registered for each type.
package net.minecraft.client.renderer.blockentity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.blockentity.state.BlockEntityRenderState;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRenderers {

    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?, ?>> PROVIDERS = new HashMap<>();

    private BlockEntityRenderers() {}

    public static void register(BlockEntityType<?> type, BlockEntityRendererProvider<?, ?> provider) {
        PROVIDERS.put(type, provider);
    }

    /** The provider registered for the type, or null; typed by the caller. */
    public static <T extends BlockEntity, S extends BlockEntityRenderState> BlockEntityRendererProvider<T, S> get(BlockEntityType<? extends T> type) {
        return (BlockEntityRendererProvider<T, S>) PROVIDERS.get(type);
    }
}
