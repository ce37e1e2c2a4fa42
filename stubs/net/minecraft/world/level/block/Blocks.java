// Stand-in for Minecraft's Blocks: the vanilla blocks the example and the tests use, registered.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class Blocks {
    /**
     * This stub registers four blocks; Minecraft's Blocks registers every vanilla one.
     */
    public static final Block AIR = register("air", new Block());
    public static final Block STONE = register("stone", new Block());
    public static final ChestBlock CHEST = register("chest", new ChestBlock());
    public static final BarrelBlock BARREL = register("barrel", new BarrelBlock());

    private Blocks() {
    }

    private static <T extends Block> T register(String path, T block) {
        return BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("minecraft", path), block);
    }
}
