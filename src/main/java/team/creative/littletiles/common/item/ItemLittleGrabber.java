package team.creative.littletiles.common.item;

/** Copies and pastes little tile recipes through shared recipe-tool behavior. */
public final class ItemLittleGrabber extends ItemLittleRecipe {

    /**
     * Adds no behavior of its own; copy and paste come entirely from the parent.
     */
    public ItemLittleGrabber(Properties properties) {
        super(properties);
    }
}
