// Stand-in for the game's server, and the console's scene.
package net.minecraft.client.main;

import it.unimi.dsi.fastutil.objects.Object2IntMaps;
import java.util.*;
import net.minecraft.*;

public class Server {
    static final class_2338 LECTERN = new class_2338(0, 64, 0);
    final class_638 world = new class_638();
    final class_746 player = new class_746();
    final Queue<class_2596<?>> toClient = new ArrayDeque<>();
    private final List<String> rolls = new ArrayList<>();
    private final class_1799[] hotbar = player.inventory.main;
    private int roll, slot, progress, syncId;

    Server(String[] args) {
        class_1799 axe = hotbar[0] = new class_1799(new class_1743(250), 1);
        class_1799 lecterns = hotbar[1] = new class_1799(class_1802.field_16312, 64);
        boolean villager = true;
        class_239 crosshairTarget = new class_3965(null, class_2350.field_11036, LECTERN, false);
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> i++;
                case "--look" -> crosshairTarget = args[++i].equals("nothing") ? new class_239(class_239.class_240.field_1333)
                        : new class_3965(null, class_2350.field_11036, LECTERN.method_10074(), false);
                case "--no-villager" -> villager = false;
                case "--axe-damage" -> axe.damage = Integer.parseInt(args[++i]);
                case "--lecterns" -> lecterns.count = Integer.parseInt(args[++i]);
                default -> rolls.add(args[i]);
            }
        }
        world.blocks.put(LECTERN, class_2246.field_16330);
        world.blocks.put(LECTERN.method_10074(), new class_2248());
        if (villager) world.villagers.add(new class_1646(1.5, 64, 0.5));
        class_310 client = class_310.instance = new class_310();
        client.field_1724 = player;
        client.field_1687 = world;
        client.field_1765 = crosshairTarget;
        client.field_1761 = new class_636(this);
        client.networkHandler = new class_634(this);
    }

    private boolean lecternStands() { return world.method_8320(LECTERN).method_27852(class_2246.field_16330); }
    private String offer() { return rolls.isEmpty() ? "nothing" : rolls.get(roll % rolls.size()); }

    public void interact(class_1646 villager) {
        if (!lecternStands()) return;
        class_1916 offers = new class_1916();
        offers.add(new class_1914(new class_1799(new class_1792(0), 1)));
        if (!rolls.isEmpty()) {
            String[] enchantment = offer().split(":");
            class_1799 book = new class_1799(class_1802.field_8598, 1);
            book.storedEnchantments = new class_9304(Object2IntMaps.singleton(
                    new class_6880<>(new class_5321<>(new class_2960("minecraft", enchantment[0]))), Integer.parseInt(enchantment[1])));
            offers.add(new class_1914(book));
        }
        toClient.add(new class_3944(++syncId, class_3917.field_17340));
        toClient.add(new class_3943(syncId, offers));
    }

    public void receive(class_2596<?> packet) {
        if (packet instanceof class_2868 select) slot = select.slot();
        if (packet instanceof class_2815 close) System.out.println("[SERVER] Screen " + close.syncId() + " closed");
        if (packet instanceof class_2846 action && action.action() == class_2846.class_2847.field_12969) {
            class_1799 held = hotbar[slot];
            hotbar[slot] = player.inventory.offHand;
            player.inventory.offHand = held;
        }
    }

    public void breakProgress(class_2338 pos) {
        // Any four progress calls break the lectern, whatever the tool; in the game the time
        // depends on block hardness and tool.
        if (!pos.equals(LECTERN) || !lecternStands() || ++progress < 4) return;
        world.blocks.remove(LECTERN);
        progress = 0;
        if (hotbar[slot].item instanceof class_1743) hotbar[slot].damage++;
        System.out.println("[SERVER] Lectern broken");
    }

    public void cancelBreaking() { progress = 0; }

    public void place(class_1268 hand, class_3965 hit) {
        class_1799 stack = hand == class_1268.field_5810 ? player.inventory.offHand : hotbar[slot];
        // Only top faces of the block below count; the game places lecterns on any valid face.
        if (stack.method_31574(class_1802.field_16312) && hit.side == class_2350.field_11036 && hit.method_17777().equals(LECTERN.method_10074()) && !lecternStands()) {
            world.blocks.put(LECTERN, class_2246.field_16330);
            stack.count--;
            // Offers cycle through the arguments in order, where the game rerolls villager trades
            // at random.
            roll++;
            System.out.println("[SERVER] Lectern placed, the villager now offers " + offer());
        }
    }
}
