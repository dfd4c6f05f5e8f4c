// Stand-in for Minecraft's MinecraftClient.
package net.minecraft;

import java.util.ArrayDeque;
import java.util.Queue;

public class class_310 {
    public static class_310 instance;
    public class_746 field_1724;
    public class_638 field_1687;
    public class_239 field_1765;
    public class_636 field_1761;
    public final class_327 field_1772 = new class_327();
    public class_634 networkHandler;
    public final Queue<Runnable> tasks = new ArrayDeque<>();

    public static class_310 method_1551() { return instance; }
    public class_634 method_1562() { return networkHandler; }
    /**
     * Always queues the task, while the game runs it at once when called on its own thread.
     */
    public void execute(Runnable task) { tasks.add(task); }
}
