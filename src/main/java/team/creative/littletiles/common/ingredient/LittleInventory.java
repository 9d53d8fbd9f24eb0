/*
 * Pairs one block tally with one colour tally; the getters return the live instances, so changes
 * made through them alter this inventory.
 */
package team.creative.littletiles.common.ingredient;

public final class LittleInventory {

    private final BlockIngredient blocks = new BlockIngredient();
    private final ColorIngredient colors = new ColorIngredient();

    public BlockIngredient blocks() {
        return this.blocks;
    }

    public ColorIngredient colors() {
        return this.colors;
    }

}
