// Stand-in for NeoForge's BlockCapability: an API (e.g. an item handler) that block entities
// offer through the providers registered for it, asked in order.
package net.neoforged.neoforge.capabilities;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.world.level.block.entity.BlockEntity;

public final class BlockCapability<T, C> {
    private final List<BiFunction<BlockEntity, C, T>> providers = new ArrayList<>();

    /** Registers a provider, answering null for block entities it doesn't serve. */
    public void registerBlockEntity(BiFunction<BlockEntity, C, T> provider) {
        providers.add(provider);
    }

    public T getCapability(BlockEntity blockEntity, C context) {
        // NeoForge asks only that block entity type's providers.
        for (BiFunction<BlockEntity, C, T> provider : providers) {
            T capability = provider.apply(blockEntity, context);
            if (capability != null) return capability;
        }
        return null;
    }
}
