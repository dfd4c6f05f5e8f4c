// Stand-in for Minecraft's ClientWorld.
package net.minecraft;

import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class class_638 {
    private static final String ENCHANTMENTS = "protection fire_protection feather_falling blast_protection projectile_protection"
            + " respiration aqua_affinity thorns depth_strider frost_walker binding_curse soul_speed swift_sneak sharpness smite"
            + " bane_of_arthropods knockback fire_aspect looting sweeping_edge efficiency silk_touch unbreaking fortune power punch"
            + " flame infinity luck_of_the_sea lure loyalty impaling riptide channeling multishot quick_charge piercing density"
            + " breach wind_burst mending vanishing_curse";
    public final Map<class_2338, class_2248> blocks = new HashMap<>();
    public final List<class_1646> villagers = new ArrayList<>();

    /**
     * Unset positions give a null block; the game gives air.
     */
    public class_2680 method_8320(class_2338 pos) { return new class_2680(blocks.get(pos)); }

    /**
     * Searches villagers only, not all entities.
     */
    public <T> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> predicate) {
        return villagers.stream().filter(v -> box.contains(v.method_23317(), v.method_23318(), v.method_23321()))
                .filter(type::isInstance).map(type::cast).filter(predicate).collect(Collectors.toCollection(ArrayList::new));
    }

    /**
     * Only enchantment ids, unlike the game's full registries.
     */
    public class_5455 method_30349() {
        return new class_5455(Map.of(class_7924.field_41265, new class_2378(Arrays.stream(ENCHANTMENTS.split(" "))
                .map(path -> new class_2960("minecraft", path)).collect(Collectors.toSet()))));
    }
}
