// Stand-in for the command library's dispatcher: holds the root commands and runs typed lines against them.
package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class CommandDispatcher<S> {
    private final List<ArgumentBuilder<S, ?>> roots = new ArrayList<>();

    public void register(LiteralArgumentBuilder<S> command) {
        roots.add(command);
    }

    public Collection<String> rootLiterals() {
        return roots.stream().map(ArgumentBuilder::getName).toList();
    }

    /**
     * Walks the tree word by word (words split on spaces, literals tried before arguments), then runs the command of
     * the last node and returns its result.
     */
    public int execute(String line, S source) throws CommandSyntaxException {
        var arguments = new HashMap<String, Object>();
        List<ArgumentBuilder<S, ?>> children = roots;
        ArgumentBuilder<S, ?> node = null;
        for (var word : line.split(" ")) {
            var next = find(children, word);
            if (next == null)
                throw new CommandSyntaxException("Unknown command: '" + word + "' in '" + line + "'");
            // A node whose requirement fails raises a permission message here, while Brigadier
            // skips such nodes and reports the word as unknown.
            if (!next.getRequirement().test(source))
                throw new CommandSyntaxException("You do not have permission to use '" + word + "' in '" + line + "'");
            if (next instanceof RequiredArgumentBuilder<?, ?> argument)
                arguments.put(argument.getName(), argument.getType().parse(word));
            node = next;
            children = next.getChildren();
        }
        if (node == null || node.getCommand() == null)
            throw new CommandSyntaxException("Incomplete command: '" + line + "'");
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    private ArgumentBuilder<S, ?> find(List<ArgumentBuilder<S, ?>> children, String word) {
        for (var child : children)
            if (child instanceof LiteralArgumentBuilder<?> && child.getName().equals(word))
                return child;
        // The first argument child wins without trying its parse, while Brigadier tries each
        // argument child.
        for (var child : children)
            if (child instanceof RequiredArgumentBuilder<?, ?>)
                return child;
        return null;
    }
}
