/*
 * Prints all constants of class_2848.class_2849 in declaration order as one bracketed list, then
 * exits.
 */
package test;

import java.util.Arrays;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_2848;

@Environment(EnvType.CLIENT)
public class Reflector {
    public static void main(String[] args) {
        System.out.println(Arrays.toString(class_2848.class_2849.values()));
    }
}
