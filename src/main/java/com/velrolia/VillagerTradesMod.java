package com.velrolia;

import net.fabricmc.api.ModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The main mod class for "Easy Trade Finder".
 * This implements ModInitializer and performs common initialization
 * that should happen regardless of whether the mod is loaded on the client or server side.
 */
public class VillagerTradesMod implements ModInitializer {

    /**
     * Same string as the client config name, but the two are separate literals, so change both
     * together.
     */
    public static final String MOD_ID = "villagertrades";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitialize() {
        LOGGER.info("Initializing Easy Trade Finder Mod!");
    }
}
