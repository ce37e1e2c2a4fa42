package net.drameto.fast_inventory.platform.forge;

import java.nio.file.Path;
import java.util.Optional;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.loading.FMLPaths;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class PlatformImpl {

    private PlatformImpl() {
    }

    public static Path getConfigDirectory() {
        return FMLPaths.CONFIGDIR.get();
    }

    public static boolean isInteractionAllowed(ServerPlayer player, Level level, BlockHitResult hit,
            InteractionHand hand) {
        PlayerInteractEvent.RightClickBlock event =
                new PlayerInteractEvent.RightClickBlock(player, hand, hit.m_82425_(), hit);
        MinecraftForge.EVENT_BUS.post(event);
        return !event.isCanceled() && event.getUseBlock() != Event.Result.DENY;
    }

    public static Optional<SlotHandler> findModdedHandler(Level level, BlockEntity blockEntity) {
        return blockEntity.getCapability(ForgeCapabilities.ITEM_HANDLER)
                .resolve()
                .map(ForgeItemHandlerSlotHandler::new);
    }
}
