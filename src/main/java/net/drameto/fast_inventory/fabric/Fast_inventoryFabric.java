/*
 * Fabric entry point that hands mod initialization to the shared Fast_inventory.init.
 */
package net.drameto.fast_inventory.fabric;

import net.fabricmc.api.ModInitializer;
import net.drameto.fast_inventory.Fast_inventory;

public final class Fast_inventoryFabric implements ModInitializer {
    @Override
    public void onInitialize() {
        Fast_inventory.init();
    }
}
