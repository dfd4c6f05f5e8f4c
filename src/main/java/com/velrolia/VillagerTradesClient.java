package com.velrolia;

import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.argument;
import static net.fabricmc.fabric.api.client.command.v2.ClientCommandManager.literal;

import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.velrolia.mixin.PlayerInventoryAccessor;

import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_1268;
import net.minecraft.class_1646;
import net.minecraft.class_1743;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2172;
import net.minecraft.class_2183;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2846;
import net.minecraft.class_2868;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_746;
import net.minecraft.class_7924;

@Environment(EnvType.CLIENT)
public class VillagerTradesClient implements ClientModInitializer {

    @Environment(EnvType.CLIENT)
    public enum State {IDLE, CHECK, WAITING_FOR_PACKET, BREAK, PLACE}

    /**
     * Every field below is read by the client tick and the HUD, and written by commands only
     * through client.execute, so they all stay on the client thread.
     */
    public static State state = State.IDLE;
    public static class_2338 lecternPos = null;
    public static class_1646 villager = null;
    public static String targetEnchantment = "mending";
    /**
     * Also set from the config at start-up and by a bare /tradecycle, so its value depends on the
     * command used.
     */
    public static int targetLevel = -1; // -1 means any level

    public static int rollCount = 0;
    public static long startTime = 0;

    public static int packetTimeout = 0;
    public static int lecternWaitTimeout = 0;

    public static ModConfig config;
    /**
     * Neither delay is reset by startCycling, so a new run resumes whatever countdown the last one
     * left.
     */
    private static int placeDelay = 3;
    private static int interactDelay = 2;

    @Override
    public void onInitializeClient() {
        // Registration has to come before getConfigHolder, which looks up the registered holder.
        AutoConfig.register(ModConfig.class, GsonConfigSerializer::new);
        config = AutoConfig.getConfigHolder(ModConfig.class).getConfig();

        // Set our defaults from config
        targetEnchantment = config.defaultTargetEnchantment;
        targetLevel = config.defaultTargetLevel;

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> {
            dispatcher.register(literal("tradecycle")
                    .then(literal("help").executes(ctx -> {
                        class_310 client = class_310.method_1551();
                        if (client.field_1724 != null) {
                            client.field_1724.method_7353(class_2561.method_43470("\u00a76--- Trade Cycler Help ---\u00a7r"), false);
                            client.field_1724.method_7353(class_2561.method_43470("\u00a7e/tradecycle\u00a7r: Starts cycling for the default enchantment set in the ModMenu config."), false);
                            client.field_1724.method_7353(class_2561.method_43470("\u00a7e/tradecycle <enchantment>\u00a7r: Starts cycling for any level of the specified enchantment."), false);
                            client.field_1724.method_7353(class_2561.method_43470("\u00a7e/tradecycle <enchantment> <level>\u00a7r: Starts cycling for a specific minimum level of the enchantment."), false);
                            client.field_1724.method_7353(class_2561.method_43470("\u00a7e/tradestop\u00a7r: Manually stops the cycler if it is running."), false);
                            client.field_1724.method_7353(class_2561.method_43470("\u00a77Note: Look directly at a lectern with a villager nearby when starting the command!\u00a7r"), false);
                        }
                        return 1;
                    }))
                    .then(argument("enchantment", StringArgumentType.word())
                            .suggests((ctx, builder) -> {
                                class_310 client = class_310.method_1551();
                                if (client.field_1687 != null) {
                                    return class_2172.method_9264(
                                            client.field_1687.method_30349()
                                                    .method_30530(class_7924.field_41265)
                                                    .method_10235()
                                                    .stream()
                                                    .map(id -> id.method_12832()),
                                            builder
                                    );
                                }
                                return builder.buildFuture();
                            })
                            .then(argument("level", IntegerArgumentType.integer(1))
                                    .suggests((ctx, builder) -> class_2172.method_9264(Stream.of("1", "2", "3", "4", "5"), builder))
                                    .executes(ctx -> {
                                        String enchant = StringArgumentType.getString(ctx, "enchantment");
                                        int level = IntegerArgumentType.getInteger(ctx, "level");
                                        class_310 client = class_310.method_1551();
                                        // Deferred to the client thread so the target and state
                                        // change alongside tick rather than inside the command
                                        // callback.
                                        client.execute(() -> {
                                            // Lowercased so a typed name compares the same as the
                                            // suggested ids.
                                            targetEnchantment = enchant.toLowerCase();
                                            targetLevel = level;
                                            startCycling(client);
                                        });
                                        return 1;
                                    }))
                            .executes(ctx -> {
                                String enchant = StringArgumentType.getString(ctx, "enchantment");
                                class_310 client = class_310.method_1551();
                                client.execute(() -> {
                                    targetEnchantment = enchant.toLowerCase();
                                    targetLevel = -1; // any level
                                    startCycling(client);
                                });
                                return 1;
                            }))
                    .executes(ctx -> {
                        class_310 client = class_310.method_1551();
                        client.execute(() -> {
                            targetEnchantment = config.defaultTargetEnchantment;
                            targetLevel = config.defaultTargetLevel;
                            startCycling(client);
                        });
                        return 1;
                    })
            );

            dispatcher.register(literal("tradestop")
                    .executes(ctx -> {
                        class_310 client = class_310.method_1551();
                        client.execute(() -> stopCycling(client, "\u00a7cTrade Cycler Stopped."));
                        return 1;
                    })
            );
        });

        ClientTickEvents.END_CLIENT_TICK.register(VillagerTradesClient::tick);

        HudRenderCallback.EVENT.register((drawContext, tickDelta) -> {
            if (state != State.IDLE) {
                // Whole seconds by integer division, e.g. 12 999 ms elapsed shows as 12s.
                long elapsedSeconds = (System.currentTimeMillis() - startTime) / 1000;
                String text = "Target: " + targetEnchantment + " | Rolls: " + rollCount + " | Time: " + elapsedSeconds + "s | State: " + state;
                drawContext.method_25303(class_310.method_1551().field_1772, text, 10, 10, 0xFFFFFF);
            }
        });
    }

    // Helper method to select the target
    private static void selectTarget(class_310 client) {
        class_239 hit = client.field_1765;
        // The type check must come before the cast below, which would otherwise throw on an entity
        // or miss result.
        if (hit != null && hit.method_17783() == class_239.class_240.field_1332) {
            class_2338 pos = ((class_3965) hit).method_17777();
            if (client.field_1687.method_8320(pos).method_27852(class_2246.field_16330)) {
                lecternPos = pos;
                // Grows the lectern's block box by 5 on every side, giving an 11 by 11 by 11
                // search volume.
                class_238 box = new class_238(pos).method_1014(5.0D);
                List<class_1646> villagers = client.field_1687.method_8390(class_1646.class, box, v -> true);
                if (!villagers.isEmpty()) {
                    // Nearest villager to the lectern block's centre by squared distance.
                    villagers.sort(Comparator.comparingDouble(v -> v.method_5707(class_243.method_24953(pos))));
                    villager = villagers.get(0);
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7aTarget Selected!"), false);
                } else {
                    client.field_1724.method_7353(class_2561.method_43470("\u00a7cNo villager found near lectern!"), false);
                    // A null lecternPos is what makes startCycling refuse to begin.
                    lecternPos = null;
                }
            } else {
                client.field_1724.method_7353(class_2561.method_43470("\u00a7cPlease look at a Lectern!"), false);
                lecternPos = null;
            }
        } else {
            client.field_1724.method_7353(class_2561.method_43470("\u00a7cPlease look at a Lectern!"), false);
            lecternPos = null;
        }
    }

    /**
     * Resets the counters and timer but keeps the previous villager until selectTarget replaces
     * it.
     */
    private static void startCycling(class_310 client) {
        if (client.field_1724 == null || client.field_1687 == null) return;

        selectTarget(client);
        if (lecternPos == null || villager == null) return;

        rollCount = 0;
        packetTimeout = 0;
        lecternWaitTimeout = 0;
        startTime = System.currentTimeMillis();
        state = State.CHECK;
        client.field_1724.method_7353(class_2561.method_43470("\u00a7aTrade Cycler Started for: " + targetEnchantment), false);
    }

    /**
     * Only the state is cleared; lecternPos and villager keep their last values.
     */
    public static void stopCycling(class_310 client, String message) {
        state = State.IDLE;
        if (client.field_1724 != null) {
            client.field_1724.method_7353(class_2561.method_43470(message), false);
        }
    }

    private static void tick(class_310 client) {
        if (state == State.IDLE) return;

        class_746 player = client.field_1724;
        // The state stays as it is, so cycling pauses here instead of stopping.
        if (player == null || villager == null || lecternPos == null) {
            return;
        }

        // The true flag shows this in the action bar every tick, unlike the chat messages, which
        // pass false.
        player.method_7353(class_2561.method_43470("\u00a7e\u00a7lRolling Trades... \u00a7r\u00a7fAttempts: " + rollCount), true);

        if (state == State.CHECK || state == State.WAITING_FOR_PACKET) {
            // Aims at the villager's eye height rather than its feet.
            class_243 villagerPos = new class_243(villager.method_23317(), villager.method_23318() + villager.method_5751(), villager.method_23321());
            if (config.legitMode) {
                player.method_5702(class_2183.class_2184.field_9851, villagerPos);
            }

            // With the delay reset to 5, an action happens only every sixth tick.
            if (config.slowMode) {
                if (interactDelay > 0) {
                    interactDelay--;
                    return;
                }
                interactDelay = 5;
            }

            if (state == State.CHECK) {
                if (client.field_1761 != null) {
                    client.field_1761.method_2905(player, villager, class_1268.field_5808);
                    player.method_6104(class_1268.field_5808);
                    state = State.WAITING_FOR_PACKET;
                    // If nothing else moves the state on within 20 ticks, it falls back to CHECK
                    // and the villager is interacted with again.
                    packetTimeout = 20;
                }
            } else {
                if (packetTimeout > 0) {
                    packetTimeout--;
                } else {
                    state = State.CHECK;
                    // The delay takes effect only while slowMode is on; otherwise the next tick
                    // interacts straight away.
                    interactDelay = 10;
                }
            }
            return;
        }

        if (state == State.BREAK) {
            // Aims at the top face of the block under the lectern, e.g. lectern at (10, 64, -3)
            // gives a look point of (10.5, 64.0, -2.5).
            class_2338 toPlace = lecternPos.method_10074();
            class_243 lookPos = new class_243(toPlace.method_10263() + 0.5, toPlace.method_10264() + 1.0, toPlace.method_10260() + 0.5);
            if (config.legitMode) {
                player.method_5702(class_2183.class_2184.field_9851, lookPos);
            }

            int axeSlot = -1;
            // Only hotbar slots 0 to 8 are searched.
            for (int i = 0; i < 9; i++) {
                class_1799 stack = player.method_31548().method_5438(i);
                if (stack.method_7909() instanceof class_1743) {
                    int maxDamage = stack.method_7936();
                    int damage = stack.method_7919();
                    // A max damage of 0 is accepted outright; otherwise, e.g. 250 max with 244
                    // damage leaves 6, which passes the default floor of 5.
                    if (maxDamage == 0 || (maxDamage - damage) > config.minAxeDurability) {
                        axeSlot = i;
                        break;
                    }
                }
            }

            if (axeSlot == -1) {
                stopCycling(client, "\u00a7cLow Axe Durability or No Axe Found! Stopped.");
                return;
            }

            if (((PlayerInventoryAccessor) player.method_31548()).getSelectedSlot() != axeSlot) {
                if (client.field_1761 != null) {
                    // Cancel breaking while the state is temporarily IDLE, then restore it
                    State temp = state;
                    state = State.IDLE;
                    client.field_1761.method_2925();
                    state = temp;
                }
                ((PlayerInventoryAccessor) player.method_31548()).setSelectedSlot(axeSlot);
                if (client.method_1562() != null) {
                    // The packet keeps the server's selected slot in step with the local change.
                    client.method_1562().method_52787(new class_2868(axeSlot));
                }
            }

            // Breaking continues tick after tick while the lectern is still there; the state
            // advances only once the block is gone.
            if (client.field_1687.method_8320(lecternPos).method_26204() == class_2246.field_16330
                    && client.field_1761 != null) {
                player.method_6104(class_1268.field_5808);
                client.field_1761.method_2902(lecternPos, class_2350.field_11036);
                return;
            }

            state = State.PLACE;
            // Gives three ticks in slowMode before the first placement attempt.
            placeDelay = 3;
            return;
        }

        if (state == State.PLACE) {
            class_2338 toPlace = lecternPos.method_10074();
            class_243 lookPos = new class_243(toPlace.method_10263() + 0.5, toPlace.method_10264() + 1.0, toPlace.method_10260() + 0.5);
            if (config.legitMode) {
                player.method_5702(class_2183.class_2184.field_9851, lookPos);
            }

            if (config.slowMode) {
                if (placeDelay > 0) {
                    placeDelay--;
                    return;
                }
                placeDelay = 3;
            }

            // If the offhand already holds a lectern, the slot search and swap are skipped.
            if (!player.method_6079().method_31574(class_1802.field_16312)) {
                int slot = -1;
                for (int i = 0; i < 9; i++) {
                    if (player.method_31548().method_5438(i).method_31574(class_1802.field_16312)) {
                        slot = i;
                        break;
                    }
                }

                if (slot == -1) {
                    // Counts ticks with no lectern in the hotbar; after just over 100 in a row,
                    // cycling stops, and finding one resets the count.
                    lecternWaitTimeout++;
                    if (lecternWaitTimeout > 100) {
                        stopCycling(client, "\u00a7cOut of Lecterns! Stopped.");
                    }
                    return;
                }

                if (((PlayerInventoryAccessor) player.method_31548()).getSelectedSlot() != slot) {
                    ((PlayerInventoryAccessor) player.method_31548()).setSelectedSlot(slot);
                    if (client.method_1562() != null) {
                        client.method_1562().method_52787(new class_2868(slot));
                    }
                }

                // Move the lectern from the selected slot into the offhand
                if (client.method_1562() != null) {
                    client.method_1562().method_52787(new class_2846(class_2846.class_2847.field_12969, class_2338.field_10980, class_2350.field_11033));
                }
            }

            lecternWaitTimeout = 0;

            // Targets the up face of the block below, so the new lectern lands back at lecternPos.
            class_3965 hit = new class_3965(new class_243(lecternPos.method_10263(), lecternPos.method_10264(), lecternPos.method_10260()), class_2350.field_11036, toPlace, false);
            if (client.field_1761 != null) {
                client.field_1761.method_2896(player, class_1268.field_5810, hit);
                player.method_6104(class_1268.field_5810);
            }

            // Back to checking trades, with a 10 tick wait that applies in slowMode.
            state = State.CHECK;
            interactDelay = 10;
        }
    }
}
