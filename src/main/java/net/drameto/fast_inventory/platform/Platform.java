package net.drameto.fast_inventory.platform;

import dev.architectury.injectables.annotations.ExpectPlatform;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.drameto.fast_inventory.transfer.SlotHandler;

/**
 * Architectury expect/actual bridge. Loader-specific implementations live in the platform's
 * {@code PlatformImpl} class.
 */
public final class Platform {

    private Platform() {
    }

    @ExpectPlatform
    public static Path getConfigDirectory() {
        // Only runs when no loader implementation is bound. The Architectury plugin redirects
        // calls to the loader's PlatformImpl method of the same signature.
        throw new AssertionError("platform impl not found");
    }

    @ExpectPlatform
    public static boolean isInteractionAllowed(ServerPlayer player, Level level, BlockHitResult hit, InteractionHand hand) {
        throw new AssertionError("platform impl not found");
    }

    /**
     * Probes a {@link BlockEntity} for a loader-specific (non-vanilla) item handler.
     * Empty for blocks with no modded item capability.
     */
    @ExpectPlatform
    public static Optional<SlotHandler> findModdedHandler(Level level, BlockEntity blockEntity) {
        throw new AssertionError("platform impl not found");
    }
}
