package net.drameto.fast_inventory;

import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.network.FastInventoryNetwork;

/**
 * Common mod entry point. The loader-specific entrypoints (e.g. the NeoForge {@code @Mod}) call
 * {@link #init()} to load the config and register packets.
 */
public final class Fast_inventory {
    public static final String MOD_ID = "fast_inventory";

    public static void init() {
        FastInventoryConfig.load();
        FastInventoryNetwork.register();
    }
}
