/*
 * Recipe item that copies the tiles of a clicked tile block into a RecipeData component and later
 * pastes them as cell targets. useOn works only on the server. A stack with no data copies. A
 * filled stack asks RecipePlacement for an origin and targets, checks that they are free, and
 * applies them through the action history. Sneak-use in the air clears the stored data, and the
 * tooltip shows tile and material counts. Stacks holding only an older TileSnapshot are read
 * through readData, and useOn rewrites them as RecipeData.
 */
package team.creative.littletiles.common.item;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.TooltipDisplay;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.action.LittleActionCells;
import team.creative.littletiles.common.action.LittleActionCells.Target;
import team.creative.littletiles.common.action.LittleActionHistory;
import team.creative.littletiles.common.block.entity.BETiles;
import team.creative.littletiles.common.item.component.RecipeData;
import team.creative.littletiles.common.item.component.TileSnapshot;
import team.creative.littletiles.common.math.LittleGlobalCell;

/** Copies and pastes compact little tile recipes. */
public class ItemLittleRecipe extends Item {

    public ItemLittleRecipe(Properties properties) {
        super(properties.stacksTo(1));
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        Player player = context.getPlayer();
        if (player == null)
            return InteractionResult.PASS;
        // The client returns success without touching the stack; copying and pasting run only on
        // the server.
        if (level.isClientSide())
            return InteractionResult.SUCCESS;

        ItemStack recipe = context.getItemInHand();
        RecipeData data = readData(recipe);
        // A snapshot that converts is stored as RecipeData and the snapshot removed, so later
        // reads take the first branch of readData.
        if (data != null && !recipe.has(LittleTilesRegistry.RECIPE_DATA.get())) {
            recipe.set(LittleTilesRegistry.RECIPE_DATA.get(), data);
            recipe.remove(LittleTilesRegistry.TILE_SNAPSHOT.get());
        }
        BETiles clickedTiles = LittleTileInteraction.existing(level, context.getClickedPos());
        // With nothing stored, clicking a non-tile block does nothing and clicking a tile block
        // copies it; one use never both copies and pastes.
        if (data == null) {
            if (clickedTiles == null)
                return InteractionResult.PASS;
            data = RecipeData.copyOf(clickedTiles);
            recipe.set(LittleTilesRegistry.RECIPE_DATA.get(), data);
            player.sendOverlayMessage(Component.translatable("message.littletiles.recipe.copied", data.tileCount(), data.materialCount()));
            return InteractionResult.SUCCESS_SERVER;
        }

        BlockHitResult hit = new BlockHitResult(context.getClickLocation(), context.getClickedFace(), context.getClickedPos(), context.isInside());
        // Sneaking centres the recipe on the clicked block instead of placing it against the
        // clicked face.
        LittleGlobalCell origin = RecipePlacement.origin(data, hit, player.isShiftKeyDown());
        List<Target> targets = RecipePlacement.targets(data, origin);
        // Pasting is all or nothing: a single occupied target cell fails the whole paste and
        // nothing is placed.
        if (targets.isEmpty() || !RecipePlacement.canPlace(level, targets) || !(player instanceof ServerPlayer serverPlayer) || !(level instanceof ServerLevel serverLevel))
            return InteractionResult.FAIL;

        // Every target goes into one LittleActionCells action.
        LittleActionHistory.perform(serverLevel, serverPlayer, new LittleActionCells(targets));
        player.sendOverlayMessage(Component.translatable("message.littletiles.recipe.pasted", data.tileCount()));
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public InteractionResult use(Level level, Player player, InteractionHand hand) {
        // Clearing needs sneaking and stored data, otherwise PASS; the client reports success and
        // only the server removes both components.
        if (!player.isShiftKeyDown())
            return InteractionResult.PASS;
        ItemStack recipe = player.getItemInHand(hand);
        if (readData(recipe) == null)
            return InteractionResult.PASS;
        if (level.isClientSide())
            return InteractionResult.SUCCESS;

        recipe.remove(LittleTilesRegistry.RECIPE_DATA.get());
        recipe.remove(LittleTilesRegistry.TILE_SNAPSHOT.get());
        player.sendOverlayMessage(Component.translatable("message.littletiles.recipe.cleared"));
        return InteractionResult.SUCCESS_SERVER;
    }

    @Override
    public void appendHoverText(ItemStack stack, TooltipContext context, TooltipDisplay display, Consumer<Component> tooltip, TooltipFlag flag) {
        RecipeData data = stack.get(LittleTilesRegistry.RECIPE_DATA.get());
        if (data != null) {
            tooltip.accept(Component.translatable("tooltip.littletiles.recipe.filled", data.tileCount(), data.materialCount()));
            return;
        }
        // Provide a legacy count without resolving arbitrary historical block IDs.
        TileSnapshot legacy = stack.get(LittleTilesRegistry.TILE_SNAPSHOT.get());
        if (legacy == null)
            tooltip.accept(Component.translatable("tooltip.littletiles.recipe.empty"));
        else {
            // Palette index 0 means empty. Nonzero cells count as tiles, and indices below the
            // palette size are marked used. Example: cells 0,2,2,1 with a palette of size 3 give 3
            // tiles and 2 materials; an index past the palette counts as a tile but not as a
            // material.
            int cells = 0;
            boolean[] used = new boolean[legacy.palette().size()];
            for (int value : legacy.cells()) {
                if (value != 0) {
                    cells++;
                    if (value < used.length)
                        used[value] = true;
                }
            }
            int materials = 0;
            // Starting at 1 keeps the empty index out of the material count.
            for (int i = 1; i < used.length; i++)
                if (used[i])
                    materials++;
            tooltip.accept(Component.translatable("tooltip.littletiles.recipe.filled", cells, materials));
        }
    }

    /**
     * Current data wins over a snapshot. A snapshot that fails to convert yields null, so the
     * stack is treated as empty and the next useOn on a tile block copies into it.
     */
    private static RecipeData readData(ItemStack stack) {
        RecipeData data = stack.get(LittleTilesRegistry.RECIPE_DATA.get());
        if (data != null)
            return data;
        TileSnapshot legacy = stack.get(LittleTilesRegistry.TILE_SNAPSHOT.get());
        if (legacy == null)
            return null;
        try {
            return RecipeData.copyOf(legacy, null);
        } catch (RuntimeException ignored) {
            return null;
        }
    }
}
