/*
 * Watches incoming packets while VillagerTradesClient is not IDLE, acting before their normal
 * handling. A class_3944 packet of type class_3917.field_17340 is dropped and answered with a
 * class_2815 carrying the same container id. In WAITING_FOR_PACKET, a class_3943 packet's offers
 * are searched for a stored entry matching targetEnchantment and targetLevel. A match ends cycling
 * through stopCycling; a miss counts a roll and moves state to BREAK, which
 * ClientPlayerInteractionManagerMixin checks.
 */
package com.velrolia.mixin;

import com.velrolia.VillagerTradesClient;

import io.netty.channel.ChannelHandlerContext;

import it.unimi.dsi.fastutil.objects.Object2IntMap;

import java.util.Optional;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1914;
import net.minecraft.class_1916;
import net.minecraft.class_2535;
import net.minecraft.class_2596;
import net.minecraft.class_2815;
import net.minecraft.class_310;
import net.minecraft.class_3917;
import net.minecraft.class_3943;
import net.minecraft.class_3944;
import net.minecraft.class_5321;
import net.minecraft.class_6880;
import net.minecraft.class_9304;
import net.minecraft.class_9334;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_2535.class)
public class ClientConnectionMixin {
    /**
     * Runs before the body of method_10770, so ci.cancel() keeps the packet from reaching its
     * normal handler.
     */
    @Inject(method = "method_10770", at = @At("HEAD"), cancellable = true)
    private void onChannelRead0(ChannelHandlerContext context, class_2596<?> packet, CallbackInfo ci) {
        // While cycling, merchant screens are closed on the server right away instead of being shown
        if (packet instanceof class_3944 openScreenPacket) {
            // Both conditions must hold, so in IDLE this packet passes through untouched.
            if (openScreenPacket.method_17593() == class_3917.field_17340 && 
                VillagerTradesClient.state != VillagerTradesClient.State.IDLE) {
                
                // Send the close packet on the client thread
                class_310.method_1551().execute(() -> {
                    // This is read again when the queued task runs on the client thread, and
                    // nothing is sent if it is null at that point.
                    if (class_310.method_1551().method_1562() != null) {
                        // Close the screen using the server's container ID
                        class_310.method_1551().method_1562().method_52787(
                            new class_2815(openScreenPacket.method_17592())
                        );
                    }
                });
                
                // Cancel to prevent screen from actually opening
                ci.cancel();
            }
        }
        
        // Handle Trade Offers Update
        else if (packet instanceof class_3943 offersUpdatePacket) {
            // In other non-idle states this packet is not cancelled and is handled as usual.
            if (VillagerTradesClient.state == VillagerTradesClient.State.WAITING_FOR_PACKET) {
                boolean found = false;
                class_1916 offers = offersUpdatePacket.method_17590();
                
                // Once found is set it stays true; the break below only leaves the entry loop, not
                // this one.
                for (class_1914 offer : offers) {
                    class_1799 stack = offer.method_8250(); // Result
                    // Results that fail the method_31574 check are skipped without looking at
                    // their components.
                    if (stack.method_31574(class_1802.field_8598)) {
                        class_9304 stored = stack.method_58694(class_9334.field_49643);
                        if (stored != null) {
                            for (Object2IntMap.Entry<class_6880<class_1887>> entry : stored.method_57539()) {
                                // Entries whose holder gives no key are skipped.
                                Optional<class_5321<class_1887>> keyOpt = entry.getKey().method_40230();
                                if (keyOpt.isPresent()) {
                                    class_5321<class_1887> key = keyOpt.get();
                                    // Lower-cased and compared exactly, so a targetEnchantment
                                    // containing uppercase letters can never match.
                                    String id = key.method_29177().method_12832().toLowerCase();
                                    
                                    if (id.equals(VillagerTradesClient.targetEnchantment)) {
                                        // A targetLevel of -1 accepts any level; otherwise the
                                        // level must be at least the target, so a target of 3
                                        // accepts 3 or 4 but not 2.
                                        if (VillagerTradesClient.targetLevel == -1 || entry.getIntValue() >= VillagerTradesClient.targetLevel) {
                                            found = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                if (found) {
                    // Integer division truncates to whole seconds, so 2500 ms reports 2.
                    long elapsed = (System.currentTimeMillis() - VillagerTradesClient.startTime) / 1000;
                    VillagerTradesClient.stopCycling(class_310.method_1551(), "§a§lFOUND " + VillagerTradesClient.targetEnchantment + "! §r§7Took " + VillagerTradesClient.rollCount + " rolls and " + elapsed + " seconds.");
                } else {
                    // Only misses are counted here, so the roll total shown on a match does not
                    // include the matching packet.
                    VillagerTradesClient.rollCount++;
                    VillagerTradesClient.state = VillagerTradesClient.State.BREAK;
                }
            }
        }
    }
}
