// Stand-in for Brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
    /**
     * Any character outside the set gives null, where Brigadier reads the leading allowed
     * characters and stops there.
     */
    public static ArgumentType<String> word() { return word -> word.matches("[0-9A-Za-z_+.-]+") ? word : null; }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
