// Stand-in for the game's key mapping: the host presses it with click(), the mod drains presses with consumeClick().
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.resources.Identifier;
import net.neoforged.neoforge.client.settings.KeyConflictContext;
import net.neoforged.neoforge.client.settings.KeyModifier;

public class KeyMapping {

    private final String name;
    private int clicks;

    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int key, Category category) {
        this.name = name;
    }

    public KeyMapping(String name, KeyConflictContext context, InputConstants.Type type, int key, Category category) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Host side: queues one press. */
    public void click() {
        clicks++;
    }

    /** Takes one queued press; false when none is left. */
    public boolean consumeClick() {
        if (clicks == 0)
            return false;
        clicks--;
        return true;
    }

    public record Category(Identifier id) {}
}
