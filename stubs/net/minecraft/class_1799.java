// Stand-in for Minecraft's ItemStack.
package net.minecraft;

public class class_1799 {
    public final class_1792 item;
    public int count;
    public int damage;
    public class_9304 storedEnchantments;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    /**
     * Gives the item even at count zero, or null, where the game's empty stacks give air.
     */
    public class_1792 method_7909() { return item; }
    public int method_7936() { return item.maxDamage; }
    public int method_7919() { return damage; }
    public boolean method_31574(class_1792 other) { return count > 0 && item == other; }

    public <T> T method_58694(Object componentType) { return componentType == class_9334.field_49643 ? (T) storedEnchantments : null; }
}
