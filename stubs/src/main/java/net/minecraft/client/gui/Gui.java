// Stand-in for the game's GUI holder: the current screen and the window size screens are opened with.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {

    /** Host side: the window size in GUI pixels given to screens when they open. */
    public int width = 427;
    public int height = 240;
    private final Font font = new Font();
    private Screen screen;

    /** Opens the screen sized to the window, or closes the current one when null. */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null)
            screen.open(Minecraft.getInstance(), font, width, height);
    }

    /** The open screen, or null. */
    public Screen screen() {
        return screen;
    }
}
