// Stand-in for Minecraft's Screen: lines to print, and typed input.
package net.minecraft;

import java.util.List;

public abstract class class_437 {
    public abstract List<String> lines() throws Exception;

    public abstract void input(String line) throws Exception;
}
