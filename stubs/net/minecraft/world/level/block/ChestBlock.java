// Stand-in for Minecraft's ChestBlock: a 27-slot chest that pairs with a neighbour into a double
// chest. Its state has a facing and a chest type; a LEFT half's partner is on its facing's
// clockwise side, a RIGHT half's on the counter-clockwise side.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.CompoundContainer;
import net.minecraft.world.Container;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class ChestBlock extends Block {
    public static final EnumProperty<Direction> FACING = new EnumProperty<>("facing");
    public static final EnumProperty<ChestType> TYPE = new EnumProperty<>("type");

    public ChestBlock() {
        registerDefaultState(defaultBlockState().setValue(FACING, Direction.NORTH).setValue(TYPE, ChestType.SINGLE));
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new BaseContainerBlockEntity(pos, 27);
    }

    public static Direction getConnectedDirection(BlockState state) {
        Direction facing = state.getValue(FACING);
        return state.getValue(TYPE) == ChestType.LEFT ? facing.getClockWise() : facing.getCounterClockWise();
    }

    /** The chest's container: for a double chest, both halves as one, the right half first. */
    public static Container getContainer(ChestBlock block, BlockState state, Level level, BlockPos pos, boolean ignoreBlocked) {
        // ignoreBlocked is ignored here; Minecraft gives null for a chest blocked by a solid block
        // above or a sitting cat unless it is true.
        if (!(level.getBlockEntity(pos) instanceof Container chest)) return null;
        ChestType type = state.getValue(TYPE);
        if (type == ChestType.SINGLE) return chest;
        BlockPos partnerPos = pos.relative(getConnectedDirection(state));
        BlockState partnerState = level.getBlockState(partnerPos);
        if (partnerState.getBlock() != block || partnerState.getValue(TYPE) != type.getOpposite()
                || !(level.getBlockEntity(partnerPos) instanceof Container partner)) {
            return chest;
        }
        return type == ChestType.RIGHT ? new CompoundContainer(chest, partner) : new CompoundContainer(partner, chest);
    }
}
