package net.drameto.fast_inventory.transfer;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;

/**
 * Discovers a connected cluster of containers around a starting position via BFS, up to a quota.
 * Containers are linked by spatial adjacency; the two halves of a double chest are treated as one
 * container.
 */
public final class ContainerChain {

    private ContainerChain() {
    }

    /**
     * Returns up to {@code maxContainers} resolved {@link SlotHandler}s starting from
     * {@code start}. {@code player} is used for per-block interaction permission on every
     * position except the start position.
     */
    public static List<SlotHandler> resolve(Level level, BlockPos start, int maxContainers, ServerPlayer player) {
        List<SlotHandler> handlers = new ArrayList<>();
        // A non-positive quota returns an empty list without reading the level.
        if (maxContainers <= 0) return handlers;

        // Stored immutable so its hash and equals stay stable inside the visited set.
        BlockPos startPos = start.immutable();
        Set<BlockPos> visited = new HashSet<>();
        Deque<BlockPos> queue = new ArrayDeque<>();
        queue.add(startPos);

        // The quota counts handlers added, not positions examined.
        while (!queue.isEmpty() && handlers.size() < maxContainers) {
            BlockPos pos = queue.poll();
            // Rejected positions are marked visited too, so each position is examined at most
            // once. The queue can hold duplicates, and this check drops them.
            if (!visited.add(pos)) continue;
            // Skipping unloaded positions keeps the search from reading unloaded chunks.
            if (!level.isLoaded(pos)) continue;
            BlockState state = level.getBlockState(pos);
            if (FastInventoryConfig.isBlacklisted(state)) continue;
            BlockEntity blockEntity = level.getBlockEntity(pos);
            Container container = null;
            BlockPos partner = null;
            if (state.getBlock() instanceof ChestBlock chestBlock) {
                // For a double chest this is one container spanning both halves. If it is null,
                // the position falls through to the modded-handler probe.
                container = ChestBlock.getContainer(chestBlock, state, level, pos, false);
                if (state.getValue(ChestBlock.TYPE) != ChestType.SINGLE) {
                    partner = pos.relative(ChestBlock.getConnectedDirection(state)).immutable();
                }
            } else if (blockEntity instanceof Container c) {
                container = c;
            }

            SlotHandler handler = null;
            if (container != null) {
                handler = new ContainerSlotHandler(container);
            } else if (blockEntity != null) {
                handler = Platform.findModdedHandler(level, blockEntity).orElse(null);
            }
            // Neighbors are only enqueued after a handler is accepted. Non-containers, empty
            // handlers and denied positions therefore end the chain in that direction.
            if (handler == null || handler.getSlots() == 0) continue;
            // For neighbors (everything except the directly-targeted start position) we synthesize
            // a hit at the neighbor's center so protection checks decide for that exact position.
            if (!pos.equals(startPos)) {
                BlockHitResult syntheticHit = new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false);
                if (!Platform.isInteractionAllowed(player, level, syntheticHit, InteractionHand.MAIN_HAND)) {
                    continue;
                }
            }
            handlers.add(handler);
            // The double-chest container already covers the partner half, so mark it visited to
            // keep it from being added a second time, but still walk on from its neighbors.
            if (partner != null) {
                visited.add(partner);
            }
            enqueueNeighbors(pos, visited, queue);
            // Also expands from the far half, so containers touching only that half are still
            // reached.
            if (partner != null) {
                enqueueNeighbors(partner, visited, queue);
            }
        }

        return handlers;
    }

    private static void enqueueNeighbors(BlockPos pos, Set<BlockPos> visited, Deque<BlockPos> queue) {
        for (Direction dir : Direction.values()) {
            BlockPos neighbor = pos.relative(dir);
            // This is only a filter; a position can be queued from several neighbors before it is
            // polled.
            if (!visited.contains(neighbor)) {
                queue.add(neighbor);
            }
        }
    }
}
