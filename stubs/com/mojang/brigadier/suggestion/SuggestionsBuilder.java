// Stand-in for Brigadier's SuggestionsBuilder.
package com.mojang.brigadier.suggestion;

import java.util.ArrayList;
import java.util.concurrent.CompletableFuture;

public record SuggestionsBuilder(String getRemaining, Suggestions suggestions) {
    public SuggestionsBuilder(String remaining) { this(remaining, new Suggestions(new ArrayList<>())); }

    /**
     * Adds even text equal to the typed input, which Brigadier's builder skips.
     */
    public SuggestionsBuilder suggest(String text) {
        suggestions.list().add(text);
        return this;
    }

    public CompletableFuture<Suggestions> buildFuture() { return CompletableFuture.completedFuture(suggestions); }
}
