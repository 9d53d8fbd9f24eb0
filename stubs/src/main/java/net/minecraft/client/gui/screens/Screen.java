// Stand-in for the game's screen base: size, font and client set when opened; no widgets of its own.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

public class Screen {

    public int width;
    public int height;
    protected Font font;
    protected final Component title;
    protected Minecraft minecraft;

    protected Screen(Component title) {
        this.title = title;
    }

    /** Called by Gui.setScreen when this screen opens. */
    public void open(Minecraft minecraft, Font font, int width, int height) {
        this.minecraft = minecraft;
        this.font = font;
        this.width = width;
        this.height = height;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {}

    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        return false;
    }

    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        return false;
    }

    public boolean isPauseScreen() {
        return true;
    }

    /** Returns the game to no screen. */
    public void onClose() {
        minecraft.gui.setScreen(null);
    }
}
