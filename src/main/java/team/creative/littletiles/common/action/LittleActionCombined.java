/*
 * Runs a list of actions in order and returns their inverses as one combined action, so a whole
 * group can be undone as a single step.
 */
package team.creative.littletiles.common.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public record LittleActionCombined(List<LittleAction> actions) implements LittleAction {
    
    public LittleActionCombined {
        actions = List.copyOf(actions);
    }
    
    @Override
    public LittleAction execute(ServerLevel level, ServerPlayer player) {
        List<LittleAction> inverse = new ArrayList<>(actions.size());
        for (LittleAction action : actions)
            inverse.add(action.execute(level, player));
        // Reversing means undo restores the last change first, so later actions that touched the
        // same cells unwind before earlier ones.
        Collections.reverse(inverse);
        return new LittleActionCombined(inverse);
    }
    
}
