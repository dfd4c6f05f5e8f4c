/*
 * Skips class_636.method_2925 entirely while VillagerTradesClient is in BREAK, the state
 * ClientConnectionMixin sets after a packet of offers with no match; in any other state the method
 * runs as normal.
 */
package com.velrolia.mixin;

import com.velrolia.VillagerTradesClient;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_636;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
    @Inject(method = "method_2925", at = @At("HEAD"), cancellable = true)
    private void onCancelBlockBreaking(CallbackInfo ci) {
        if (VillagerTradesClient.state == VillagerTradesClient.State.BREAK) {
            ci.cancel();
        }
    }
}
