package net.drameto.fast_inventory.transfer;

import net.minecraft.world.item.ItemStack;

/**
 * Helpers shared by {@link TransferLogic} for stack merging and bulk operations on top of a
 * {@link SlotHandler}.
 */
public final class SlotHandlers {
    private SlotHandlers() {
    }

    /** Whether {@code a} and {@code b} can stack: both non-empty, same item and components. */
    public static boolean canMerge(ItemStack a, ItemStack b) {
        // Empty stacks never merge, not even with each other.
        return !a.isEmpty() && !b.isEmpty() && ItemStack.isSameItemSameComponents(a, b);
    }

    /**
     * Inserts {@code stack} into {@code handler}, preferring slots that already hold a stack
     * before spilling into empty slots. Mutates a copy; the caller's stack is not touched.
     * Returns the remainder (empty if fully absorbed).
     */
    public static ItemStack insertStack(SlotHandler handler, ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        // Each insertItem result replaces remaining, so the count only shrinks.
        ItemStack remaining = stack.copy();
        int slots = handler.getSlots();
        // The first pass only visits occupied slots. For example, 40 items against a slot holding
        // 60 of 64 leave 36 for empty slots. Occupied slots of another item are offered the stack
        // too, and insertItem decides.
        for (int i = 0; i < slots && !remaining.isEmpty(); i++) {
            if (!handler.getStackInSlot(i).isEmpty()) {
                remaining = handler.insertItem(i, remaining, false);
            }
        }
        for (int i = 0; i < slots && !remaining.isEmpty(); i++) {
            if (handler.getStackInSlot(i).isEmpty()) {
                remaining = handler.insertItem(i, remaining, false);
            }
        }
        return remaining;
    }

    /**
     * Extracts up to one stack's worth of items matching {@code sample} (same item and components)
     * from {@code handler}. The sample is a shape — only its item+components matter; count is unused.
     */
    public static ItemStack extractOneStackOf(SlotHandler handler, ItemStack sample) {
        int slots = handler.getSlots();
        for (int i = 0; i < slots; i++) {
            ItemStack existing = handler.getStackInSlot(i);
            if (!existing.isEmpty() && canMerge(existing, sample)) {
                // Capped at the max stack size because a slot can hold more than one stack: a slot
                // of 200 yields 64.
                int amount = Math.min(existing.getCount(), existing.getMaxStackSize());
                ItemStack extracted = handler.extractItem(i, amount, false);
                // An empty extraction moves on to the next slot instead of giving up.
                if (!extracted.isEmpty()) return extracted;
            }
        }
        return ItemStack.EMPTY;
    }
}
