package net.drameto.fast_inventory.platform.fabric;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1937;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class PlatformImpl {
    private PlatformImpl() {}


    public static Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }


    // Allowed only when no UseBlockCallback listener claimed the interaction
    public static boolean isInteractionAllowed(class_3222 player, class_1937 level, class_3965 hit, class_1268 hand) {
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        return result == class_1269.field_5811;
    }


    public static Optional<SlotHandler> findModdedHandler(class_1937 level, class_2586 blockEntity) {
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(level, blockEntity.method_11016(), null);
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            return Optional.of(new FabricStorageSlotHandler(slotted));
        }
        return Optional.empty();
    }
}
