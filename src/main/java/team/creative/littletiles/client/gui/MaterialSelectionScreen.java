/*
 * Shows a scrollable grid of every registered block that has an item form, sorted by registry id,
 * and stores the left-clicked block as the selected material of the stack in the given hand. The
 * constructor builds the block list once. The layout helpers recompute the grid origin, the
 * visible row count and the scroll limit from the current screen size on every call, so drawing,
 * clicking and scrolling agree after a resize. A click on a block sends a SelectMaterialPayload
 * with the block id and an off-hand flag, writes the same id onto the local stack, then closes the
 * screen.
 */
package team.creative.littletiles.client.gui;

import java.util.Comparator;
import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;

import team.creative.littletiles.LittleTilesRegistry;
import team.creative.littletiles.common.packet.SelectMaterialPayload;

public final class MaterialSelectionScreen extends Screen {

    /**
     * Each slot is SLOT px apart, but only SLOT - 2 (20 px) is drawn and hit-tested, which leaves
     * a 2 px gap between cells.
     */
    private static final int COLUMNS = 9;
    private static final int SLOT = 22;
    private final InteractionHand hand;
    private final List<Block> blocks;
    /**
     * Index of the first visible grid row; mouseScrolled keeps it within 0..maxScroll().
     */
    private int scrollRow;

    public MaterialSelectionScreen(InteractionHand hand) {
        super(Component.translatable("gui.littletiles.material.title"));
        this.hand = hand;
        // Blocks whose item is AIR are dropped because they have no stack to draw. Sorting by the
        // id string gives the same order on every opening.
        blocks = BuiltInRegistries.BLOCK.stream().filter(block -> block.asItem() != Items.AIR).sorted(Comparator.comparing(block -> BuiltInRegistries.BLOCK.getKey(block).toString())).toList();
    }

    private int visibleRows() {
        // Reserves 74 px for the title, the hint and the margins, then clamps the result to 2..10
        // rows; for example, height 300 gives 226 / 22 = 10, and height 100 gives 1, which is
        // raised to 2.
        return Math.max(2, Math.min(10, (height - 74) / SLOT));
    }

    private int left() {
        // Centres the grid plus 16 px for the border and the scrollbar; for example, width 400
        // gives (400 - 198 - 16) / 2 = 93.
        return (width - COLUMNS * SLOT - 16) / 2;
    }

    private int top() {
        return (height - visibleRows() * SLOT - 42) / 2;
    }

    private int maxScroll() {
        // Total rows, found by ceiling division, minus the visible rows; for example, 100 blocks
        // make 12 rows, so with 10 visible rows the limit is 2.
        return Math.max(0, (blocks.size() + COLUMNS - 1) / COLUMNS - visibleRows());
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        int left = left();
        int top = top();
        int rows = visibleRows();
        // The panel reaches 24 px above the grid for the title, 10 px right of it for the
        // scrollbar and 12 px below it for the hint.
        graphics.fill(left - 6, top - 24, left + COLUMNS * SLOT + 10, top + rows * SLOT + 12, 0xE0101010);
        graphics.centeredText(font, title, width / 2, top - 18, 0xFFFFFFFF);
        graphics.centeredText(font, Component.translatable("gui.littletiles.material.hint"), width / 2, top + rows * SLOT, 0xFFB0B0B0);
        int first = scrollRow * COLUMNS;
        for (int row = 0; row < rows; row++)
            for (int column = 0; column < COLUMNS; column++) {
                int index = first + row * COLUMNS + column;
                // The last row can be partly filled, so cells past the end of the list are left
                // empty.
                if (index >= blocks.size())
                    continue;
                int x = left + column * SLOT;
                int y = top + row * SLOT;
                boolean hovered = mouseX >= x && mouseX < x + SLOT - 2 && mouseY >= y && mouseY < y + SLOT - 2;
                graphics.fill(x, y, x + SLOT - 2, y + SLOT - 2, hovered ? 0xFF8090A0 : 0xFF303030);
                var stack = blocks.get(index).asItem().getDefaultInstance();
                graphics.item(stack, x + 2, y + 2);
                if (hovered)
                    graphics.setTooltipForNextFrame(font, stack, mouseX, mouseY);
            }
        if (maxScroll() > 0) {
            int barX = left + COLUMNS * SLOT + 3;
            int gridHeight = rows * SLOT;
            // The knob length is in proportion to visible rows over total rows, with a 10 px
            // minimum; for example, rows 10 and maxScroll 2 give a 220 px track and a 183 px knob,
            // which moves 37 px over the two scroll steps.
            int knob = Math.max(10, gridHeight * rows / (rows + maxScroll()));
            int knobY = top + (gridHeight - knob) * scrollRow / maxScroll();
            graphics.fill(barX, top, barX + 4, top + gridHeight, 0xFF202020);
            graphics.fill(barX, knobY, barX + 4, knobY + knob, 0xFFB0B0B0);
        }
    }

    @Override
    public boolean mouseClicked(MouseButtonEvent event, boolean doubleClick) {
        if (event.button() == 0) {
            // Integer division truncates toward zero, so a click up to one slot left of or above
            // the grid still gives column or row 0; the explicit coordinate checks below reject
            // those clicks.
            int column = ((int) event.x() - left()) / SLOT;
            int row = ((int) event.y() - top()) / SLOT;
            if (event.x() >= left() && event.y() >= top() && column >= 0 && column < COLUMNS && row >= 0 && row < visibleRows()) {
                // Adds scrollRow in the same way the render loop offsets by first, so the clicked
                // cell maps to the block drawn there.
                int index = (scrollRow + row) * COLUMNS + column;
                if (index < blocks.size()) {
                    String id = BuiltInRegistries.BLOCK.getKey(blocks.get(index)).toString();
                    // The payload is sent only while a connection exists; the held stack is
                    // updated locally as well.
                    if (minecraft.getConnection() != null)
                        minecraft.getConnection().send(new SelectMaterialPayload(id, hand == InteractionHand.OFF_HAND));
                    if (minecraft.player != null)
                        minecraft.player.getItemInHand(hand).set(LittleTilesRegistry.SELECTED_MATERIAL.get(), id);
                    onClose();
                    return true;
                }
            }
        }
        return super.mouseClicked(event, doubleClick);
    }

    @Override
    public boolean mouseScrolled(double x, double y, double scrollX, double scrollY) {
        // Any wheel delta moves exactly one row through signum, and a positive scrollY scrolls up
        // by lowering scrollRow; the result is clamped, and the event is always consumed.
        scrollRow = Math.max(0, Math.min(maxScroll(), scrollRow - (int) Math.signum(scrollY)));
        return true;
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }

}
