package net.drameto.fast_inventory.transfer;

import net.minecraft.world.item.ItemStack;

/**
 * Slot-indexed item handler abstraction so vanilla {@code Container}s and loader-specific
 * handlers can be treated through one code path.
 */
public interface SlotHandler {
    int getSlots();
    ItemStack getStackInSlot(int slot);
    /**
     * Returns what was not accepted; callers here treat an empty result as fully absorbed.
     */
    ItemStack insertItem(int slot, ItemStack stack, boolean simulate);
    ItemStack extractItem(int slot, int amount, boolean simulate);
    int getSlotLimit(int slot);
    boolean isItemValid(int slot, ItemStack stack);
}
