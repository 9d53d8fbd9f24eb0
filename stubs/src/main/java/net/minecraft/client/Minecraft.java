// Stand-in for the game client: one instance holding what the mod reads (player, level, target, gui, renderer state).
package net.minecraft.client;

import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.world.phys.HitResult;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public LocalPlayer player;
    public ClientLevel level;
    public HitResult hitResult;
    public final Gui gui = new Gui();
    public final GameRenderer gameRenderer = new GameRenderer();
    private final ModelManager modelManager = new ModelManager();
    private final BlockColors blockColors = new BlockColors();
    private ClientPacketListener connection;
    private boolean shiftDown;

    private Minecraft() {}

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public ClientPacketListener getConnection() {
        return connection;
    }

    /** Host side: connects the client (null disconnects). */
    public void setConnection(ClientPacketListener connection) {
        this.connection = connection;
    }

    /**
     * Gives only what setShiftDown last stored, not the live keyboard state that the game reads.
     */
    public boolean hasShiftDown() {
        return shiftDown;
    }

    /** Host side: holds or releases shift. */
    public void setShiftDown(boolean shiftDown) {
        this.shiftDown = shiftDown;
    }

    public ModelManager getModelManager() {
        return modelManager;
    }

    public BlockColors getBlockColors() {
        return blockColors;
    }
}
