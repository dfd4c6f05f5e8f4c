// Stand-in for Minecraft's ClientPlayerEntity: prints chat and action bar lines.
package net.minecraft;

public class class_746 {
    public final class_1661 inventory = new class_1661();
    private String actionBar = "";

    public void method_7353(class_2561 message, boolean overlay) {
        String text = message.text().replaceAll("\u00a7.", "");
        if (!overlay) System.out.println("[CHAT] " + text);
        else if (!text.equals(actionBar)) System.out.println("[ACTION BAR] " + (actionBar = text));
    }

    /**
     * Empty; the game turns the player to face the target.
     */
    public void method_5702(class_2183.class_2184 anchor, class_243 target) {}
    public void method_6104(class_1268 hand) {}
    public class_1661 method_31548() { return inventory; }
    public class_1799 method_6079() { return inventory.offHand; }
}
