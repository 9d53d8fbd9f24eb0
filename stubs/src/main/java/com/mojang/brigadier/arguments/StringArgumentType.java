// Stand-in for the command library's string argument: a single word of letters, digits and _ - . +
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class StringArgumentType implements ArgumentType<String> {
    private static final StringArgumentType WORD = new StringArgumentType();

    private StringArgumentType() {}

    public static StringArgumentType word() {
        return WORD;
    }

    public static String getString(CommandContext<?> context, String name) {
        return context.getArgument(name, String.class);
    }

    public String parse(String word) throws CommandSyntaxException {
        if (word.isEmpty())
            throw new CommandSyntaxException("Expected a word");
        // A character outside the allowed set makes this stub reject the whole word, while
        // Brigadier's reader instead ends the word at that character.
        for (var c : word.toCharArray())
            if (!(c >= '0' && c <= '9' || c >= 'a' && c <= 'z' || c >= 'A' && c <= 'Z' || c == '_' || c == '-' || c == '.' || c == '+'))
                throw new CommandSyntaxException("Invalid character '" + c + "' in word '" + word + "'");
        return word;
    }
}
