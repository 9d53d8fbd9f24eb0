/*
 * Asks the server to rotate the recipe data on the recipe item the player holds, with the boolean
 * choosing the axis. The handler looks in the main hand first and then the off hand. It stores the
 * value returned by RecipeData.rotate back under the same data component.
 */
package team.creative.littletiles.common.packet;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.item.ItemLittleRecipe;
import team.creative.littletiles.common.item.component.RecipeData;

public record RotateRecipePayload(boolean xAxis) implements CustomPacketPayload {
    public static final Type<RotateRecipePayload> TYPE = new Type<>(
        Identifier.fromNamespaceAndPath("littletiles", "rotate_recipe"));
    public static final StreamCodec<RegistryFriendlyByteBuf, RotateRecipePayload> STREAM_CODEC = CustomPacketPayload
        .codec(RotateRecipePayload::write, RotateRecipePayload::new);

    private RotateRecipePayload(RegistryFriendlyByteBuf buf) {
        this(buf.readBoolean());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeBoolean(xAxis);
    }

    @Override
    public Type<RotateRecipePayload> type() {
        return TYPE;
    }

    public static void handle(RotateRecipePayload message, IPayloadContext context) {
        if (context.player() instanceof ServerPlayer player) {
            // The main hand wins when both hands hold a recipe item; the off hand is checked only
            // when the main hand holds something else.
            ItemStack stack = player.getMainHandItem();
            if (!(stack.getItem() instanceof ItemLittleRecipe))
                stack = player.getOffhandItem();
            if (!(stack.getItem() instanceof ItemLittleRecipe))
                return;

            // A recipe item that lacks the component is left untouched, and no rotation is sent
            // back to the client here.
            RecipeData data = stack.get(LittleTilesRegistry.RECIPE_DATA.get());
            if (data != null)
                stack.set(LittleTilesRegistry.RECIPE_DATA.get(), data.rotate(message.xAxis));
        }
    }
}
