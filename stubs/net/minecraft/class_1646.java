// Stand-in for Minecraft's VillagerEntity: a position.
package net.minecraft;

public record class_1646(double method_23317, double method_23318, double method_23321) {
    /**
     * Always 1.62 here, while the game gives a baby villager half that.
     */
    public float method_5751() { return 1.62F; }

    public double method_5707(class_243 p) {
        double x = method_23317 - p.x(), y = method_23318 - p.y(), z = method_23321 - p.z();
        return x * x + y * y + z * z;
    }
}
