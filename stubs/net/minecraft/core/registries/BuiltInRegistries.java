// Stand-in for Minecraft's BuiltInRegistries: the block registry, answering each block's id.
package net.minecraft.core.registries;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {
    public static final Registry<Block> BLOCK = new Registry<>();

    private BuiltInRegistries() {
    }

    public static final class Registry<T> {
        private final Map<T, Identifier> keys = new HashMap<>();

        public <V extends T> V register(Identifier id, V value) {
            keys.put(value, id);
            return value;
        }

        public Identifier getKey(T value) {
            // An unregistered value gives null here, whereas Minecraft's block registry is
            // defaulted and answers the air block's id.
            return keys.get(value);
        }
    }
}
