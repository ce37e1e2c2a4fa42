/*
 * Presents several slot handlers as one, sending each call to the delegate that owns the slot,
 * with the index made local by subtracting that delegate's start offset. Offsets and the total are
 * computed once in the constructor from each delegate's getSlots(), so later size changes in a
 * delegate are not seen.
 */
package net.drameto.fast_inventory.transfer;

import java.util.List;

import net.minecraft.world.item.ItemStack;

/**
 * Concatenates multiple {@link SlotHandler}s into one slot index space, in the order given.
 * Slot {@code i} on the chained handler maps to {@code (delegate, i - offset)} for the delegate
 * whose range contains {@code i}.
 */
public final class ChainedSlotHandler implements SlotHandler {
    private final List<SlotHandler> handlers;
    /**
     * startOffsets[i] is the first chained index of handler i; sizes 27 and 54 give offsets {0,
     * 27} and 81 total.
     */
    private final int[] startOffsets;
    private final int totalSlots;

    public ChainedSlotHandler(List<SlotHandler> handlers) {
        this.handlers = handlers;
        this.startOffsets = new int[handlers.size()];
        int total = 0;
        for (int i = 0; i < handlers.size(); i++) {
            startOffsets[i] = total;
            total += handlers.get(i).getSlots();
        }
        this.totalSlots = total;
    }

    @Override
    public int getSlots() {
        return totalSlots;
    }

    private int handlerIndexFor(int slot) {
        // Scanning from the last handler picks the highest offset not above slot: slot 30 picks
        // handler 1, local slot 3. With a zero-slot delegate, two offsets are equal and the later
        // handler wins. A negative slot throws. A slot at or past the total is passed to the last
        // handler.
        for (int i = handlers.size() - 1; i >= 0; i--) {
            if (slot >= startOffsets[i]) return i;
        }
        throw new IndexOutOfBoundsException("slot " + slot);
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        int h = handlerIndexFor(slot);
        return handlers.get(h).getStackInSlot(slot - startOffsets[h]);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        int h = handlerIndexFor(slot);
        return handlers.get(h).insertItem(slot - startOffsets[h], stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        int h = handlerIndexFor(slot);
        return handlers.get(h).extractItem(slot - startOffsets[h], amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        int h = handlerIndexFor(slot);
        return handlers.get(h).getSlotLimit(slot - startOffsets[h]);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        int h = handlerIndexFor(slot);
        return handlers.get(h).isItemValid(slot - startOffsets[h], stack);
    }
}
