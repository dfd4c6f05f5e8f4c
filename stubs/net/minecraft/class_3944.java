// Stand-in for Minecraft's OpenScreenS2CPacket.
package net.minecraft;

public record class_3944(int method_17592, class_3917 method_17593) implements class_2596<Object> {
}
