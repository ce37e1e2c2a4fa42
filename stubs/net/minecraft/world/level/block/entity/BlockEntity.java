// Stand-in for Minecraft's BlockEntity: the data a placed block keeps at its position.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;

public class BlockEntity {
    private final BlockPos pos;

    public BlockEntity(BlockPos pos) {
        this.pos = pos;
    }

    public BlockPos getBlockPos() {
        return pos;
    }

    /** Nothing in this stand-in is saved to disk. */
    public void setChanged() {
    }
}
