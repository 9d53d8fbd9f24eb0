// Stand-in for the command library's literal node: matches exactly one fixed word.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    private final String literal;

    public LiteralArgumentBuilder(String literal) {
        this.literal = literal;
    }

    protected LiteralArgumentBuilder<S> getThis() {
        return this;
    }

    public String getName() {
        return literal;
    }
}
