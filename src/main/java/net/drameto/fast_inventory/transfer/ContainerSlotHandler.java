/*
 * Turns a vanilla Container into a SlotHandler, so the transfer code can insert and extract slot
 * by slot. Insertion and extraction first work out the amount. They change the container only when
 * not simulating, and then mark it changed. Results are fresh copies, except when an insertion is
 * refused outright.
 */
package net.drameto.fast_inventory.transfer;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/**
 * {@link SlotHandler} over a vanilla {@link Container}: a chest, both halves of a double chest, a
 * barrel, a shulker box, ...
 */
public final class ContainerSlotHandler implements SlotHandler {
    private final Container container;

    public ContainerSlotHandler(Container container) {
        this.container = container;
    }

    @Override
    public int getSlots() {
        return container.getContainerSize();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return container.getItem(slot);
    }

    /** Answers what didn't fit; the given stack itself is never changed. */
    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // This refusal and the next two hand back the caller's very stack object, not a copy.
        if (stack.isEmpty() || !container.canPlaceItem(slot, stack)) return stack;
        ItemStack existing = container.getItem(slot);
        if (!existing.isEmpty() && !SlotHandlers.canMerge(existing, stack)) return stack;
        // The limit is bounded by both the container's stack size and the item's. For example, 40
        // cobblestone into an empty slot of a container capped at 32 gives a limit of 32, 32
        // accepted and a remainder of 8. 20 ender pearls give a limit of 16 and a remainder of 4.
        int limit = Math.min(getSlotLimit(slot), stack.getMaxStackSize());
        int accepted = Math.min(stack.getCount(), limit - existing.getCount());
        if (accepted <= 0) return stack;
        if (!simulate) {
            if (existing.isEmpty()) {
                ItemStack placed = stack.copy();
                placed.setCount(accepted);
                container.setItem(slot, placed);
            } else {
                existing.grow(accepted);
            }
            container.setChanged();
        }
        ItemStack remainder = stack.copy();
        remainder.shrink(accepted);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        ItemStack existing = container.getItem(slot);
        // Extraction never takes more than the slot holds, nor more than one stack: asking for 64
        // from a slot holding 32 takes 32, and an empty slot yields EMPTY.
        int taken = Math.min(amount, Math.min(existing.getCount(), existing.getMaxStackSize()));
        if (existing.isEmpty() || taken <= 0) return ItemStack.EMPTY;
        ItemStack extracted = existing.copy();
        extracted.setCount(taken);
        if (!simulate) {
            existing.shrink(taken);
            if (existing.isEmpty()) container.setItem(slot, ItemStack.EMPTY);
            container.setChanged();
        }
        return extracted;
    }

    @Override
    public int getSlotLimit(int slot) {
        return container.getMaxStackSize();
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return container.canPlaceItem(slot, stack);
    }
}
