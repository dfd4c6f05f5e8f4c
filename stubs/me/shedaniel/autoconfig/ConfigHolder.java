// Stand-in for Cloth Config's ConfigHolder.
package me.shedaniel.autoconfig;

import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

public record ConfigHolder<T extends ConfigData>(GsonConfigSerializer<T> serializer, T getConfig) {
    /**
     * Serializer errors escape here, where Cloth Config's holder logs them.
     */
    public void save() throws Exception { serializer.serialize(getConfig); }
}
