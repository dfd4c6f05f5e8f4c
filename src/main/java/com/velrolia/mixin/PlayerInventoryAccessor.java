/*
 * Generates a getter and a setter for class_1661's field_7545, both bound to that one field, so
 * other code can read and change it directly.
 */
package com.velrolia.mixin;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1661;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Environment(EnvType.CLIENT)
@Mixin(class_1661.class)
public interface PlayerInventoryAccessor {
    @Accessor("field_7545")
    void setSelectedSlot(int slot);

    @Accessor("field_7545")
    int getSelectedSlot();
}
