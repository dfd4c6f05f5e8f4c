// Stand-in for Cloth Config's config screen, as lines of text.
package me.shedaniel.autoconfig.gui;

import com.google.gson.*;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.*;
import me.shedaniel.autoconfig.ConfigHolder;
import me.shedaniel.autoconfig.annotation.ConfigEntry;
import net.minecraft.class_437;

public class ConfigScreen extends class_437 {
    private final ConfigHolder<?> holder;
    private final String name;
    private final JsonObject lang;

    public ConfigScreen(ConfigHolder<?> holder) {
        this.holder = holder;
        name = holder.serializer().definition().name();
        lang = new Gson().fromJson(new InputStreamReader(getClass().getClassLoader().getResourceAsStream(
                "assets/" + name + "/lang/en_us.json"), StandardCharsets.UTF_8), JsonObject.class);
    }

    private String text(String key) {
        JsonElement text = lang.get(key = "text.autoconfig." + name + key);
        return text != null ? text.getAsString() : key;
    }

    public List<String> lines() throws Exception {
        List<String> lines = new ArrayList<>(List.of(text(".title")));
        String category = null;
        for (Field field : holder.serializer().configClass().getFields()) {
            ConfigEntry.Category in = field.getAnnotation(ConfigEntry.Category.class);
            if (in != null && !in.value().equals(category)) lines.add("== " + text(".category." + (category = in.value())) + " ==");
            String option = ".option." + field.getName();
            lines.add(text(option) + " (" + field.getName() + "): " + field.get(holder.getConfig())
                    + (field.isAnnotationPresent(ConfigEntry.Gui.Tooltip.class) ? " - " + text(option + ".@Tooltip") : ""));
        }
        return lines;
    }

    /**
     * Saves at once on each input, where Cloth Config saves only when its save button is pressed.
     */
    public void input(String line) throws Exception {
        String[] option = line.split("=", 2);
        Field field = holder.serializer().configClass().getField(option[0]);
        field.set(holder.getConfig(), new Gson().fromJson(option[1], field.getType()));
        holder.save();
    }
}
