// Stand-in for Minecraft's BlockState: a block with values for its properties.
package net.minecraft.world.level.block.state;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public final class BlockState {
    private final Block block;
    private final Map<EnumProperty<?>, Object> values;

    public BlockState(Block block, Map<EnumProperty<?>, Object> values) {
        this.block = block;
        this.values = values;
    }

    public Block getBlock() {
        return block;
    }

    public boolean isAir() {
        return block == Blocks.AIR;
    }

    @SuppressWarnings("unchecked")
    public <T extends Enum<T>> T getValue(EnumProperty<T> property) {
        // Gives null for an absent property; Minecraft throws IllegalArgumentException.
        return (T) values.get(property);
    }

    public <T extends Enum<T>> BlockState setValue(EnumProperty<T> property, T value) {
        Map<EnumProperty<?>, Object> changed = new HashMap<>(values);
        // Adds absent properties, where Minecraft throws.
        changed.put(property, value);
        return new BlockState(block, changed);
    }
}
