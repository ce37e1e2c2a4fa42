/*
 * NeoForge hooks for the shared code: they give the config folder, ask event listeners whether a
 * player's right-click on a block may go ahead, and find item storage exposed through NeoForge
 * capabilities, wrapped as a SlotHandler.
 */
package net.drameto.fast_inventory.platform.neoforge;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.fml.loading.FMLPaths;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class PlatformImpl {

    private PlatformImpl() {
    }

    public static Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    public static boolean isInteractionAllowed(ServerPlayer player, Level level, BlockHitResult hit,
            InteractionHand hand) {
        // Builds a right-click event for this hit so listeners can veto the action as they would a
        // real click.
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(player, hand, hit.getBlockPos(), hit);
        NeoForge.EVENT_BUS.post(event);
        // Allowed unless a listener cancelled the event or set block use to FALSE; DEFAULT and
        // TRUE both pass.
        return !event.isCanceled() && event.getUseBlock() != TriState.FALSE;
    }

    public static Optional<SlotHandler> findModdedHandler(Level level, BlockEntity blockEntity) {
        // Queries the block item-handler capability with a null side; if none is found the result
        // is empty, otherwise the handler is wrapped.
        return Optional.ofNullable(level.getCapability(Capabilities.ItemHandler.BLOCK, blockEntity.getBlockPos(), null))
                .map(ForgeItemHandlerSlotHandler::new);
    }
}
