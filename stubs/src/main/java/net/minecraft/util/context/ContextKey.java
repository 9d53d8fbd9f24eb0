// Stand-in for the game's typed context key: an identity key for render data (the id only names it).
package net.minecraft.util.context;

import net.minecraft.resources.Identifier;

public class ContextKey<T> {

    public ContextKey(Identifier name) {}
}
