// Stand-in for Minecraft's DynamicRegistryManager.
package net.minecraft;

import java.util.Map;
import java.util.Optional;

public record class_5455(Map<class_5321<class_2378>, class_2378> registries) {
    /**
     * A missing key throws NoSuchElementException here, where the game throws
     * IllegalStateException.
     */
    public class_2378 method_30530(class_5321<class_2378> key) { return Optional.ofNullable(registries.get(key)).orElseThrow(); }
}
