/*
 * Keeps per-player undo and redo stacks of inverse actions. perform runs an action, pushes its
 * inverse for undo and clears redo. undo and redo pop from one stack, execute the action, and push
 * the result onto the other stack, so each step can be flipped back and forth.
 */
package team.creative.littletiles.common.action;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public final class LittleActionHistory {
    
    /**
     * Caps the undo stack only; the redo stack grows only through undo calls, which move entries
     * out of undo.
     */
    private static final int LIMIT = 128;
    
    private static final Map<UUID, History> HISTORIES = new ConcurrentHashMap<>();
    
    private LittleActionHistory() {}
    
    public static void perform(ServerLevel level, ServerPlayer player, LittleAction action) {
        History history = HISTORIES.computeIfAbsent(player.getUUID(), id -> new History());
        LittleAction inverse = action.execute(level, player);
        history.undo.push(inverse);
        // A new action starts a new branch, so redo entries from before it no longer apply.
        history.redo.clear();
        // push adds at the head, so removeLast drops the oldest entries first.
        while (history.undo.size() > LIMIT)
            history.undo.removeLast();
    }
    
    public static boolean undo(ServerLevel level, ServerPlayer player) {
        return move(level, player, true);
    }
    
    public static boolean redo(ServerLevel level, ServerPlayer player) {
        return move(level, player, false);
    }
    
    private static boolean move(ServerLevel level, ServerPlayer player, boolean undo) {
        // A player with no history gets an empty one here, and the call then returns false.
        History history = HISTORIES.computeIfAbsent(player.getUUID(), id -> new History());
        var from = undo ? history.undo : history.redo;
        var to = undo ? history.redo : history.undo;
        if (from.isEmpty())
            return false;
        LittleAction action = from.pop();
        LittleAction inverse = action.execute(level, player);
        to.push(inverse);
        return true;
    }
    
    private static final class History {
        
        final Deque<LittleAction> undo = new ArrayDeque<>();
        final Deque<LittleAction> redo = new ArrayDeque<>();
        
    }
    
}
