// Stand-in for Minecraft's ClientPlayNetworkHandler.
package net.minecraft;

import net.minecraft.client.main.Server;

public record class_634(Server server) {
    /**
     * Calls Server directly, not a connection.
     */
    public void method_52787(class_2596<?> packet) { server.receive(packet); }
}
