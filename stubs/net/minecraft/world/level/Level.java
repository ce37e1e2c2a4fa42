// Stand-in for Minecraft's Level (with NeoForge's capability lookup): block states and block
// entities by position, the entities in it, and a raycast. Every position is loaded, and anyone
// may use any block (no spawn protection).
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.capabilities.BlockCapability;

public class Level {
    private static final double CLIP_STEP = 0.01;
    private final Map<BlockPos, BlockState> blockStates = new HashMap<>();
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();

    public BlockState getBlockState(BlockPos pos) {
        return blockStates.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public BlockEntity getBlockEntity(BlockPos pos) {
        return blockEntities.get(pos);
    }

    /** Places the block, with a new block entity where the block has one. */
    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        blockStates.put(pos, state);
        BlockEntity blockEntity = state.getBlock().newBlockEntity(pos, state);
        if (blockEntity == null) {
            blockEntities.remove(pos);
        } else {
            blockEntities.put(pos, blockEntity);
        }
        return true;
    }

    public boolean isLoaded(BlockPos pos) {
        return true;
    }

    public boolean mayInteract(Player player, BlockPos pos) {
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        return entities.add(entity);
    }

    public List<Entity> getAllEntities() {
        return entities;
    }

    public <T, C> T getCapability(BlockCapability<T, C> capability, BlockPos pos, C context) {
        BlockEntity blockEntity = getBlockEntity(pos);
        return blockEntity == null ? null : capability.getCapability(blockEntity, context);
    }

    /** Walks the ray from its start to its end, answering the first block that isn't air. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 ray = context.to().subtract(context.from());
        int steps = (int) Math.ceil(ray.length() / CLIP_STEP);
        for (int i = 0; i <= steps; i++) {
            Vec3 point = context.from().add(ray.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(point.x(), point.y(), point.z());
            // Any non-air block counts as a full cube and the face is null; Minecraft tests the
            // outline shape and reports the face hit.
            if (!getBlockState(pos).isAir()) return new BlockHitResult(point, null, pos, false);
        }
        return BlockHitResult.miss(context.to(), null, null);
    }
}
