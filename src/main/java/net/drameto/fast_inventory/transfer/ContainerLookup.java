package net.drameto.fast_inventory.transfer;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.Platform;

/**
 * Performs the raycast server-side to find what container block and hit position the player is
 * pointing at.
 */
public final class ContainerLookup {

    private ContainerLookup() {
    }

    /** Resolved target: the {@link SlotHandler} plus the {@link BlockHitResult} used for access checks. */
    public record Target(SlotHandler handler, BlockHitResult hit) {}

    /**
     * Resolves the player's currently-hovered container, or empty if they're not pointing at one.
     * Range depends on whether the player is in creative mode.
     */
    public static Optional<SlotHandler> resolveHandler(Player player) {
        // Same as resolveTarget but drops the hit result.
        return resolveTarget(player).map(Target::handler);
    }

    public static Optional<Target> resolveTarget(Player player) {
        Level level = player.level();
        Vec3 eye = player.getEyePosition(1.0f);
        Vec3 look = player.getViewVector(1.0f);
        // For example, a survival player's ray ends 5 blocks from the eye along the view vector.
        double reach = player.isCreative() ? 6.0 : 5.0;
        Vec3 end = eye.add(look.scale(reach));
        // OUTLINE with Fluid.NONE makes the ray pass through fluids and stop on block outline
        // shapes.
        BlockHitResult hit = level.clip(new ClipContext(eye, end, ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, player));
        // A miss comes back as a non-BLOCK result, not as null.
        if (hit.getType() != HitResult.Type.BLOCK) return Optional.empty();

        BlockPos pos = hit.getBlockPos();
        if (!level.isLoaded(pos)) return Optional.empty();
        // Per-block protection check.
        if (!level.mayInteract(player, pos)) return Optional.empty();

        BlockState state = level.getBlockState(pos);
        if (FastInventoryConfig.isBlacklisted(state)) return Optional.empty();

        // Resolution order matches ContainerChain.resolve: chest combiner, then a Container block
        // entity, then the modded probe. Keep the two in step.
        BlockEntity blockEntity = level.getBlockEntity(pos);
        Container container = null;
        if (state.getBlock() instanceof ChestBlock chestBlock) {
            container = ChestBlock.getContainer(chestBlock, state, level, pos, false);
        } else if (blockEntity instanceof Container c) {
            container = c;
        }

        SlotHandler handler = null;
        if (container != null) {
            handler = new ContainerSlotHandler(container);
        } else if (blockEntity != null) {
            handler = Platform.findModdedHandler(level, blockEntity).orElse(null);
        }
        if (handler == null || handler.getSlots() == 0) return Optional.empty();
        // The hit is returned so callers can run access checks against the exact position and
        // face.
        return Optional.of(new Target(handler, hit));
    }
}
