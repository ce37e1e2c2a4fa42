package net.drameto.fast_inventory.fabric.client;

import net.fabricmc.api.ClientModInitializer;

/**
 * Fabric client entry point; it has no client-side setup.
 */
public final class Fast_inventoryFabricClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Nothing is registered on the client side.
    }
}
