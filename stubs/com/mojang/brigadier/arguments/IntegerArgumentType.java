// Stand-in for Brigadier's IntegerArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public class IntegerArgumentType {
    public static ArgumentType<Integer> integer(int min) {
        return word -> {
            // Nine digits at most, so 2147483647 fails here; Brigadier accepts it.
            if (!word.matches("-?\\d{1,9}")) throw new CommandSyntaxException("Invalid integer '" + word + "'");
            if (Integer.parseInt(word) < min) throw new CommandSyntaxException("Integer must not be less than " + min + ", found " + word);
            return Integer.parseInt(word);
        };
    }

    public static int getInteger(CommandContext<?> context, String name) { return context.getArgument(name, Integer.class); }
}
