// Stand-in for Minecraft's Registry: its ids.
package net.minecraft;

import java.util.Set;

public record class_2378(Set<class_2960> method_10235) {
}
