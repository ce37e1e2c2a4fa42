/*
 * Carries a scroll gesture from client to server as a three-field packet and carries it out there.
 * The client helpers build a payload holding the direction, the whole-slot flag and the amount. On
 * the server the receiver defers to the game thread and drops non-positive amounts. It then
 * resolves the looked-at container, lets the platform veto, expands the container into a chain of
 * connected containers up to the server's configured limit, and hands one handler to the matching
 * TransferLogic method.
 */
package net.drameto.fast_inventory.network;

import dev.architectury.networking.NetworkManager;

import java.util.List;
import java.util.Optional;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.drameto.fast_inventory.Fast_inventory;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;
import net.drameto.fast_inventory.transfer.ChainedSlotHandler;
import net.drameto.fast_inventory.transfer.ContainerChain;
import net.drameto.fast_inventory.transfer.ContainerLookup;
import net.drameto.fast_inventory.transfer.SlotHandler;
import net.drameto.fast_inventory.transfer.TransferLogic;

/**
 * Wires up the fast-scroll transfer packet. Server-side receive/validation lives here; sending
 * goes through {@link dev.architectury.networking.NetworkManager} directly.
 */
public final class FastInventoryNetwork {
    private FastInventoryNetwork() {
    }

    public static void register() {
        // Registered for client-to-server traffic only; the codec decodes the payload before this
        // handler runs.
        NetworkManager.registerReceiver(NetworkManager.Side.C2S, ScrollTransferPayload.TYPE, ScrollTransferPayload.CODEC, (payload, context) -> {
            // queue moves the work off the network thread onto the game thread, where world and
            // inventory access takes place.
            context.queue(() -> {
                Player sender = context.getPlayer();
                // Only a server-side player is acted on; any other sender is ignored.
                if (sender instanceof ServerPlayer player) {
                    handleScroll(player, payload.deposit(), payload.all(), payload.amount());
                }
            });
        });
    }

    private static void handleScroll(ServerPlayer player, boolean deposit, boolean all, int amount) {
        // The amount comes from the client, so zero or negative values are rejected here before
        // any lookup.
        if (amount <= 0) {
            return;
        }

        // The packet carries no position, so the server resolves the target from the player's own
        // state.
        Optional<ContainerLookup.Target> target = ContainerLookup.resolveTarget(player);
        if (target.isEmpty()) {
            return;
        }
        ContainerLookup.Target found = target.get();

        // Lets the platform veto this interaction server-side.
        if (!Platform.isInteractionAllowed(player, player.level(), found.hit(), InteractionHand.MAIN_HAND)) {
            return;
        }

        // Scrolling while facing one container of a physically-connected chain transfers to/from
        // all of them as one combined inventory; an empty chain falls back to just the targeted
        // container.
        int maxChainLength = FastInventoryConfig.getMaxChainLength();
        List<SlotHandler> chain = ContainerChain.resolve(player.level(), found.hit().getBlockPos(), maxChainLength, player);
        if (chain.isEmpty()) {
            chain = List.of(found.handler());
        }
        // A single container is used as is; two or more are wrapped in ChainedSlotHandler so that
        // TransferLogic works on one handler.
        SlotHandler handler = chain.size() == 1 ? chain.get(0) : new ChainedSlotHandler(chain);

        // On the client, Ctrl sets all and a positive scroll sets deposit; e.g. Ctrl with scroll
        // up arrives as all=true, deposit=true and goes to depositAll.
        if (all) {
            if (deposit) {
                TransferLogic.depositAll(player, handler, amount);
            } else {
                TransferLogic.withdrawAll(player, handler, amount);
            }
        } else {
            if (deposit) {
                TransferLogic.depositAmount(player, handler, amount);
            } else {
                TransferLogic.withdrawAmount(player, handler, amount);
            }
        }
    }

    // --- Client-side send helpers (called from net.drameto.fast_inventory.client.ScrollInputHandler) ---

    public static void sendItemScroll(boolean deposit, int amount) {
        send(deposit, false, amount);
    }

    public static void sendAllScroll(boolean deposit, int amount) {
        send(deposit, true, amount);
    }

    private static void send(boolean deposit, boolean all, int amount) {
        NetworkManager.sendToServer(new ScrollTransferPayload(deposit, all, amount));
    }

    /**
     * The wire format is two booleans followed by a VarInt amount, in field order.
     */
    private record ScrollTransferPayload(boolean deposit, boolean all, int amount) implements CustomPacketPayload {
        private static final Identifier ID = Identifier.fromNamespaceAndPath(Fast_inventory.MOD_ID, "scroll_transfer");
        private static final Type<ScrollTransferPayload> TYPE = new Type<>(ID);
        private static final StreamCodec<RegistryFriendlyByteBuf, ScrollTransferPayload> CODEC = CustomPacketPayload.codec(
                ScrollTransferPayload::write,
                ScrollTransferPayload::new
        );

        /**
         * Reads the fields in exactly the order write emits them; changing one without the other
         * misaligns the packet.
         */
        private ScrollTransferPayload(RegistryFriendlyByteBuf buf) {
            this(buf.readBoolean(), buf.readBoolean(), buf.readVarInt());
        }

        private void write(RegistryFriendlyByteBuf buf) {
            buf.writeBoolean(deposit);
            buf.writeBoolean(all);
            buf.writeVarInt(amount);
        }

        @Override
        public Type<? extends CustomPacketPayload> type() {
            return TYPE;
        }
    }
}
