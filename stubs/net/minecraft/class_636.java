// Stand-in for Minecraft's ClientPlayerInteractionManager.
package net.minecraft;

import net.minecraft.client.main.Server;

/**
 * Calls Server directly; the game sends packets, returns results.
 */
public class class_636 {
    private final Server server;
    public class_636(Server server) { this.server = server; }
    public void method_2905(class_746 player, class_1646 entity, class_1268 hand) { server.interact(entity); }
    public void method_2902(class_2338 pos, class_2350 side) { server.breakProgress(pos); }
    public void method_2925() { server.cancelBreaking(); }
    public void method_2896(class_746 player, class_1268 hand, class_3965 hit) { server.place(hand, hit); }
}
