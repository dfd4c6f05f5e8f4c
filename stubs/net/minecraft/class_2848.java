// Stand-in for Minecraft's ClientCommandC2SPacket: its modes, in the game's order.
package net.minecraft;

public class class_2848 {
    public enum class_2849 { field_12979, field_12984, field_12986, field_12981, field_12985, field_12987, field_12980, field_12988, field_12982 }
}
