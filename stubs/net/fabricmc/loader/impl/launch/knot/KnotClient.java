// Stand-in for Fabric Loader's Knot launcher; it applies the mixins with the real Mixin library.
package net.fabricmc.loader.impl.launch.knot;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import net.fabricmc.api.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.*;
import org.spongepowered.asm.service.*;

public class KnotClient {
    private static final List<String> PARENT_PACKAGES = List.of("java.", "javax.", "jdk.", "sun.", "org.spongepowered.", "org.objectweb.",
            "com.google.", "net.fabricmc.loader.impl.", "net.fabricmc.api.");
    public static Path gameDir;
    public static final Map<String, List<Object>> entrypoints = new HashMap<>();
    static ClassLoader loader;
    private static IMixinTransformer transformer;

    public static void main(String[] args) throws Exception {
        int dir = Arrays.asList(args).indexOf("--gameDir");
        gameDir = Path.of(dir >= 0 ? args[dir + 1] : "");
        ClassLoader parent = KnotClient.class.getClassLoader();
        JsonObject mod = JsonParser.parseReader(new InputStreamReader(parent.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        loader = new KnotClassLoader(parent);
        // Unlike Fabric's one launch per process, this main can run again in one JVM: Mixin is set
        // up only on the first call and its transformer kept, while each call makes a new class
        // loader and new entrypoint objects.
        if (transformer == null) {
            MixinBootstrap.init();
            mod.getAsJsonArray("mixins").forEach(config -> Mixins.addConfiguration(config.getAsString()));
            MixinServiceKnot service = (MixinServiceKnot) MixinService.getService();
            service.phaseConsumer.accept(Phase.INIT);
            service.phaseConsumer.accept(Phase.DEFAULT);
            transformer = service.createTransformer();
        }
        entrypoints.clear();
        for (Map.Entry<String, JsonElement> entry : mod.getAsJsonObject("entrypoints").entrySet()) {
            for (JsonElement type : entry.getValue().getAsJsonArray()) {
                entrypoints.computeIfAbsent(entry.getKey(), key -> new ArrayList<>()).add(loader.loadClass(type.getAsString()).getConstructor().newInstance());
            }
        }
        // Entrypoints run before the game's main here, whereas Fabric calls them from a hook
        // inside the game's own start-up.
        entrypoints.getOrDefault("main", List.of()).forEach(entrypoint -> ((ModInitializer) entrypoint).onInitialize());
        entrypoints.getOrDefault("client", List.of()).forEach(entrypoint -> ((ClientModInitializer) entrypoint).onInitializeClient());
        loader.loadClass("net.minecraft.client.main.Main").getMethod("main", String[].class).invoke(null, (Object) args);
    }

    static byte[] classBytes(String name) throws ClassNotFoundException {
        try (InputStream in = KnotClient.class.getClassLoader().getResourceAsStream(name.replace('.', '/') + ".class")) {
            return in.readAllBytes();
        } catch (IOException | NullPointerException e) {
            throw new ClassNotFoundException(name, e);
        }
    }

    static class KnotClassLoader extends ClassLoader {
        KnotClassLoader(ClassLoader parent) { super(parent); }

        protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            if (PARENT_PACKAGES.stream().anyMatch(name::startsWith)) return super.loadClass(name, resolve);
            synchronized (getClassLoadingLock(name)) {
                Class<?> type = findLoadedClass(name);
                if (type != null) return type;
                byte[] bytes = transformer.transformClassBytes(name, name, classBytes(name));
                return defineClass(name, bytes, 0, bytes.length);
            }
        }
    }
}
