package net.drameto.fast_inventory;

import dev.architectury.utils.Env;
import dev.architectury.utils.EnvExecutor;

import net.drameto.fast_inventory.client.ScrollInputHandler;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.network.FastInventoryNetwork;

/**
 * Common mod entry point. The loader-specific entrypoints (e.g. the NeoForge {@code @Mod}) call
 * {@link #init()} to load the config and register packets; on a client it also hooks the mouse
 * scroll to {@link ScrollInputHandler}.
 */
public final class Fast_inventory {
    public static final String MOD_ID = "fast_inventory";

    /**
     * The config loads before packets are registered. The scroll hook is wrapped in a supplier
     * that is only evaluated in the client environment, so a dedicated server never registers it.
     */
    public static void init() {
        FastInventoryConfig.load();
        FastInventoryNetwork.register();
        EnvExecutor.runInEnv(Env.CLIENT, () -> ScrollInputHandler::register);
    }
}
