// Stand-in for Minecraft's client, at a text console.
package net.minecraft.client.main;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.*;
import java.util.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.fabricmc.loader.impl.launch.knot.KnotClient;
import net.minecraft.*;

public class Main {
    /**
     * Reads console lines instead of launching the game window.
     */
    public static void main(String[] args) throws Exception {
        Server server = new Server(args);
        class_310 client = class_310.instance;
        class_2535 connection = new class_2535();
        CommandDispatcher<FabricClientCommandSource> dispatcher = new CommandDispatcher<>();
        // Gets a null registry access, which Fabric always fills.
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(listener -> listener.register(dispatcher, null));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String hud = "";
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.split(" ", 2);
            try {
                if (line.startsWith("/")) dispatcher.execute(line.substring(1));
                if (words[0].equals("tab")) System.out.println("[SUGGEST] " + String.join(" ", dispatcher.getCompletionSuggestions(words[1].substring(1))));
                if (words[0].equals("config")) {
                    for (Object api : KnotClient.entrypoints.getOrDefault("modmenu", List.of())) {
                        // Null parent screen, where Mod Menu passes its own.
                        class_437 screen = ((ModMenuApi) api).getModConfigScreenFactory().create(null);
                        if (words.length > 1) screen.input(words[1]);
                        screen.lines().forEach(text -> System.out.println("[SCREEN] " + text));
                    }
                }
                for (int tick = words[0].equals("wait") ? Integer.parseInt(words[1]) : 0; tick > 0; tick--) {
                    for (int arrived = server.toClient.size(); arrived > 0; arrived--) connection.method_10770(null, server.toClient.poll());
                    client.field_1761.method_2925();
                    for (Runnable task; (task = client.tasks.poll()) != null; ) task.run();
                    ClientTickEvents.END_CLIENT_TICK.listeners.forEach(listener -> listener.onEndTick(client));
                    class_332 context = new class_332();
                    HudRenderCallback.EVENT.listeners.forEach(listener -> listener.onHudRender(context, 1));
                    String drawn = String.join(" ", context.drawn);
                    if (!drawn.isEmpty() && !drawn.equals(hud)) System.out.println("[HUD] " + drawn);
                    hud = drawn;
                }
            } catch (CommandSyntaxException e) {
                server.player.method_7353(class_2561.method_43470(e.getMessage()), false);
            }
        }
    }
}
