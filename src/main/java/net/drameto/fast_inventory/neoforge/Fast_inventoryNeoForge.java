/*
 * Loader entry class: NeoForge constructs it for the mod id, and the constructor runs the shared
 * initialization.
 */
package net.drameto.fast_inventory.neoforge;

import net.neoforged.fml.common.Mod;
import net.drameto.fast_inventory.Fast_inventory;

@Mod(Fast_inventory.MOD_ID)
public final class Fast_inventoryNeoForge {
    public Fast_inventoryNeoForge() {
        Fast_inventory.init();
    }
}
