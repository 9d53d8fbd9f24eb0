// Stand-in for the command library's integer argument: a whole number within inclusive bounds.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType implements ArgumentType<Integer> {
    private final int min;
    private final int max;

    private IntegerArgumentType(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public static IntegerArgumentType integer(int min, int max) {
        return new IntegerArgumentType(min, max);
    }

    public static int getInteger(CommandContext<?> context, String name) {
        return context.getArgument(name, Integer.class);
    }

    public Integer parse(String word) throws CommandSyntaxException {
        int value;
        try {
            // parseInt takes a leading plus such as +5, which Brigadier's reader rejects as part
            // of a number.
            value = Integer.parseInt(word);
        } catch (NumberFormatException e) {
            throw new CommandSyntaxException("Expected integer, found '" + word + "'");
        }
        if (value < min)
            throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + value);
        if (value > max)
            throw new CommandSyntaxException("Integer must not be more than " + max + ", found " + value);
        return value;
    }
}
