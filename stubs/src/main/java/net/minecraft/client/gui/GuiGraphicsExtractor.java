// Stand-in for the game's GUI draw-state collector: records fills, texts, items and the tooltip a screen submits.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;

public class GuiGraphicsExtractor {

    private final List<Fill> fills = new ArrayList<>();
    private final List<Text> texts = new ArrayList<>();
    private final List<DrawnItem> items = new ArrayList<>();
    private ItemStack tooltip;

    public void fill(int minX, int minY, int maxX, int maxY, int color) {
        fills.add(new Fill(minX, minY, maxX, maxY, color));
    }

    public void centeredText(Font font, Component text, int centerX, int y, int color) {
        texts.add(new Text(text.getString(), centerX, y, color));
    }

    public void item(ItemStack stack, int x, int y) {
        items.add(new DrawnItem(stack, x, y));
    }

    public void setTooltipForNextFrame(Font font, ItemStack stack, int mouseX, int mouseY) {
        tooltip = stack;
    }

    public List<Fill> fills() {
        return fills;
    }

    public List<Text> texts() {
        return texts;
    }

    public List<DrawnItem> items() {
        return items;
    }

    /** The stack of the last tooltip requested, or null. */
    public ItemStack tooltip() {
        return tooltip;
    }

    public record Fill(int minX, int minY, int maxX, int maxY, int color) {}

    /** A centred text line; x is its centre. */
    public record Text(String text, int x, int y, int color) {}

    public record DrawnItem(ItemStack stack, int x, int y) {}
}
