package com.velrolia;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Config(name = "villagertrades")
@Environment(EnvType.CLIENT)
public class ModConfig implements ConfigData {

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public int minAxeDurability = 5;

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public String defaultTargetEnchantment = "mending";

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public int defaultTargetLevel = 1;

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public boolean legitMode = true;

    @ConfigEntry.Category("general")
    @ConfigEntry.Gui.Tooltip
    public boolean slowMode = true;

}
