// Stand-in for Cloth Config's GsonConfigSerializer: DIR/config/<name>.json.
package me.shedaniel.autoconfig.serializer;

import com.google.gson.*;
import java.nio.file.*;
import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import net.fabricmc.loader.impl.launch.knot.KnotClient;

/**
 * Lets I/O, JSON and constructor errors escape as they are, where Cloth Config wraps them in
 * SerializationException.
 */
public record GsonConfigSerializer<T extends ConfigData>(Config definition, Class<T> configClass) {
    private Path path() { return KnotClient.gameDir.resolve("config/" + definition.name() + ".json"); }

    public void serialize(T config) throws Exception {
        Files.createDirectories(path().getParent());
        Files.writeString(path(), new GsonBuilder().setPrettyPrinting().create().toJson(config));
    }

    public T deserialize() throws Exception {
        if (Files.exists(path())) return new Gson().fromJson(Files.readString(path()), configClass);
        T config = configClass.getConstructor().newInstance();
        serialize(config);
        return config;
    }
}
