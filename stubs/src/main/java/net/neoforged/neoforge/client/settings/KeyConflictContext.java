// Stand-in for the loader's key conflict context: where a key mapping is active.
package net.neoforged.neoforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
