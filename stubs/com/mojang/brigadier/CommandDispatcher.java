// Stand-in for Brigadier's CommandDispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.*;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import java.util.*;

public class CommandDispatcher<S> {
    private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

    public void register(LiteralArgumentBuilder<S> command) { root.then(command); }

    /**
     * Unlike Brigadier, execute takes no command source, and input splits on single spaces with no
     * quoted strings.
     */
    public int execute(String input) throws CommandSyntaxException {
        CommandContext<S> context = new CommandContext<>(new HashMap<>());
        ArgumentBuilder<S, ?> node = walk(Arrays.asList(input.split(" ", -1)), context);
        if (node.command == null) throw new CommandSyntaxException("Unknown or incomplete command: " + input);
        return node.command.run(context);
    }

    /**
     * Brigadier's version takes parse results and returns a future of Suggestions; this returns a
     * sorted, de-duplicated list of strings.
     */
    public List<String> getCompletionSuggestions(String input) throws CommandSyntaxException {
        List<String> words = Arrays.asList(input.split(" ", -1));
        CommandContext<S> context = new CommandContext<>(new HashMap<>());
        Set<String> suggestions = new TreeSet<>();
        for (ArgumentBuilder<S, ?> child : walk(words.subList(0, words.size() - 1), context).children) {
            suggestions.addAll(child.provider.getSuggestions(context, new SuggestionsBuilder(words.get(words.size() - 1))).join().list());
        }
        return List.copyOf(suggestions);
    }

    private ArgumentBuilder<S, ?> walk(List<String> words, CommandContext<S> context) throws CommandSyntaxException {
        ArgumentBuilder<S, ?> node = root;
        for (String word : words) {
            CommandSyntaxException error = new CommandSyntaxException((node == root ? "Unknown command: " : "Incorrect argument for command: ") + word);
            ArgumentBuilder<S, ?> next = null;
            for (ArgumentBuilder<S, ?> child : node.children) {
                try {
                    Object value = child.type.parse(word);
                    if (value != null && next == null) context.arguments().put((next = child).name, value);
                } catch (CommandSyntaxException e) {
                    error = e;
                }
            }
            if (next == null) throw error;
            node = next;
        }
        return node;
    }
}
