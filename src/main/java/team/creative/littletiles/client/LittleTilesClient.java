/*
 * Client-side input for the mod. Three key mappings in their own controls category are registered
 * through registerKeys and then polled each tick by tickKeys, which turns presses into payloads
 * sent to the server. Undo and redo are bound with the Ctrl modifier, while a rotation is sent
 * only when a recipe is in either hand. openMaterialScreen opens the material selection screen for
 * the given hand.
 */
package team.creative.littletiles.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

import org.lwjgl.glfw.GLFW;

import team.creative.littletiles.LittleTiles;
import team.creative.littletiles.client.gui.MaterialSelectionScreen;
import team.creative.littletiles.common.item.ItemLittleRecipe;
import team.creative.littletiles.common.packet.RotateRecipePayload;
import team.creative.littletiles.common.packet.UndoRedoPayload;

/**
 * Client-only keybindings, their per-tick handling, and opening the material selection screen.
 */
public final class LittleTilesClient
{
    /**
     * Category that the three mappings are listed under; registerKeys registers it along with
     * them.
     */
    private static final KeyMapping.Category KEYS = new KeyMapping.Category(Identifier.fromNamespaceAndPath(LittleTiles.MOD_ID, "controls"));
    private static final KeyMapping UNDO = new KeyMapping("key.littletiles.undo", KeyConflictContext.IN_GAME, KeyModifier.CONTROL, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Z, KEYS);
    private static final KeyMapping REDO = new KeyMapping("key.littletiles.redo", KeyConflictContext.IN_GAME, KeyModifier.CONTROL, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_Y, KEYS);
    private static final KeyMapping ROTATE_RECIPE = new KeyMapping("key.littletiles.recipe.rotate", KeyConflictContext.IN_GAME, InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_R, KEYS);
    
    private LittleTilesClient()
    {
        
    }
    
    public static void registerKeys(RegisterKeyMappingsEvent event)
    {
        event.registerCategory(KEYS);
        event.register(UNDO);
        event.register(REDO);
        event.register(ROTATE_RECIPE);
    }
    
    /**
     * Sends undo (Ctrl+Z) and redo (Ctrl+Y) requests, and a recipe rotation request while a recipe
     * is held; shift selects the alternate rotation.
     */
    public static void tickKeys()
    {
        // Each loop drains every queued press, so two presses within one tick send two requests.
        while (UNDO.consumeClick())
            ClientPacketDistributor.sendToServer(new UndoRedoPayload(false));
        while (REDO.consumeClick())
            ClientPacketDistributor.sendToServer(new UndoRedoPayload(true));
        while (ROTATE_RECIPE.consumeClick())
        {
            var minecraft = Minecraft.getInstance();
            // A rotation press with no recipe in either hand is consumed without sending anything.
            if (minecraft.player != null && (minecraft.player.getMainHandItem().getItem() instanceof ItemLittleRecipe
                    || minecraft.player.getOffhandItem().getItem() instanceof ItemLittleRecipe))
                ClientPacketDistributor.sendToServer(new RotateRecipePayload(minecraft.hasShiftDown()));
        }
    }
    
    public static void openMaterialScreen(InteractionHand hand)
    {
        // The hand is passed on unchanged to the screen.
        Minecraft.getInstance().gui.setScreen(new MaterialSelectionScreen(hand));
    }
}
