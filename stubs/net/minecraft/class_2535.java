// Stand-in for Minecraft's ClientConnection.
package net.minecraft;

import io.netty.channel.ChannelHandlerContext;

public class class_2535 {
    public void method_10770(ChannelHandlerContext context, class_2596<?> packet) {
        // Drops other packets, which the game handles.
        if (packet instanceof class_3944 screen) System.out.println("[SCREEN] Merchant screen " + screen.method_17592() + " opened");
    }
}
