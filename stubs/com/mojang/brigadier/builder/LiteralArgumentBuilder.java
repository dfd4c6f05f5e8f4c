// Stand-in for Brigadier's LiteralArgumentBuilder.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
    public LiteralArgumentBuilder(String name) {
        // Lowercases only the typed text, where Brigadier lowercases the literal too before
        // comparing.
        super(name, word -> word.equals(name) ? name : null,
                (context, builder) -> (name.startsWith(builder.getRemaining().toLowerCase()) ? builder.suggest(name) : builder).buildFuture());
    }
}
