/*
 * Forge entry point: on mod construction it registers this mod's event bus with Architectury, then
 * runs the shared initialization.
 */
package net.drameto.fast_inventory.forge;

import dev.architectury.platform.forge.EventBuses;

import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.drameto.fast_inventory.Fast_inventory;

@Mod("fast_inventory")
public final class Fast_inventoryForge {
    
    public Fast_inventoryForge() {
        // The bus is registered before init so shared setup can use it.
        EventBuses.registerModEventBus("fast_inventory", FMLJavaModLoadingContext.get().getModEventBus());
        Fast_inventory.init();
    }
}
