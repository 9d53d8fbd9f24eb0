/*
 * Carries a tile grid in a plain serializable form: grid size, palette, and one integer palette
 * index per cell. Unlike RecipeData it checks none of these values; RecipeData.copyOf checks them
 * when converting.
 */
package team.creative.littletiles.common.item.component;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.List;

import net.minecraft.world.level.block.state.BlockState;

public record TileSnapshot(int grid, List<BlockState> palette, List<Integer> cells) {
    
    public static final Codec<TileSnapshot> CODEC = RecordCodecBuilder.create(instance -> instance
            .group(
                    Codec.INT.fieldOf("grid").forGetter(TileSnapshot::grid),
                    BlockState.CODEC.listOf().fieldOf("palette").forGetter(TileSnapshot::palette),
                    Codec.INT.listOf().fieldOf("cells").forGetter(TileSnapshot::cells))
            .apply(instance, TileSnapshot::new));
    
    public TileSnapshot {
        // List.copyOf gives unmodifiable copies and rejects null elements, so later changes to the
        // caller's lists don't show up here.
        palette = List.copyOf(palette);
        cells = List.copyOf(cells);
    }
    
}
