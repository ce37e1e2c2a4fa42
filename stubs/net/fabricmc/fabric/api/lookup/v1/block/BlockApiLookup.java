// Stand-in for Fabric API's BlockApiLookup: finds an API (e.g. an item storage) that a block
// entity offers, asking the registered providers in order.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockApiLookup<A, C> {
    private final List<BiFunction<BlockEntity, C, A>> providers = new ArrayList<>();

    /** Registers a provider, answering null for block entities it doesn't serve. */
    public void registerFallback(BiFunction<BlockEntity, C, A> provider) {
        providers.add(provider);
    }

    public A find(Level world, BlockPos pos, C context) {
        BlockEntity blockEntity = world.getBlockEntity(pos);
        for (BiFunction<BlockEntity, C, A> provider : providers) {
            // Fabric still asks fallback providers when there is no block entity.
            A api = blockEntity == null ? null : provider.apply(blockEntity, context);
            if (api != null) return api;
        }
        return null;
    }
}
