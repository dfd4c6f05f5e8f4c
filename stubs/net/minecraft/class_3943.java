// Stand-in for Minecraft's SetTradeOffersS2CPacket.
package net.minecraft;

public record class_3943(int syncId, class_1916 method_17590) implements class_2596<Object> {
}
