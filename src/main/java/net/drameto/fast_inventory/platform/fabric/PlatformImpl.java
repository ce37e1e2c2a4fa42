/*
 * Fabric implementations of platform hooks: the loader's config directory, a use-block event check
 * run before an interaction, and lookup of a block entity's item storage wrapped as a SlotHandler.
 */
package net.drameto.fast_inventory.platform.fabric;

import java.nio.file.Path;
import java.util.Optional;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.Storage;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class PlatformImpl {
    private PlatformImpl() {}


    public static Path getConfigDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }


    // Allowed only when no UseBlockCallback listener claimed the interaction
    public static boolean isInteractionAllowed(ServerPlayer player, Level level, BlockHitResult hit, InteractionHand hand) {
        // Firing the event runs all listeners, including their side effects, and a FAIL or SUCCESS
        // result both deny.
        InteractionResult result = UseBlockCallback.EVENT.invoker().interact(player, level, hand, hit);
        return result == InteractionResult.PASS;
    }


    public static Optional<SlotHandler> findModdedHandler(Level level, BlockEntity blockEntity) {
        // A null side asks for the storage without a face. Only slotted storages are wrapped,
        // because the handler addresses items by slot index; any other result gives empty.
        Storage<ItemVariant> storage = ItemStorage.SIDED.find(level, blockEntity.getBlockPos(), null);
        if (storage instanceof SlottedStorage<ItemVariant> slotted) {
            return Optional.of(new FabricStorageSlotHandler(slotted));
        }
        return Optional.empty();
    }
}
