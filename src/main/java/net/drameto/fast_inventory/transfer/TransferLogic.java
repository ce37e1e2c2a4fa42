package net.drameto.fast_inventory.transfer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

/**
 * Item movement between the player's inventory and a pre-resolved {@link SlotHandler}.
 */
public final class TransferLogic {

    /**
     * The first nine entries of inv.items are the hotbar.
     */
    private static final int HOTBAR_SIZE = 9;

    private TransferLogic() {
    }

    /**
     * Player → storage. Iterates the main inventory, then the hotbar in reverse skipping the held
     * slot, then the held slot itself last. Moves up to {@code amount} items matching the held
     * stack (same item + components).
     */
    public static boolean depositAmount(ServerPlayer player, SlotHandler target, int amount) {
        if (amount <= 0) return false;
        Inventory inv = player.getInventory();
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) return false;
        // The held slot is handled last, so the held stack only empties after every other matching
        // stack has gone.
        int heldSlot = inv.selected;
        int size = inv.items.size();

        // A one-element array lets the helpers spend the shared budget and stop every loop by
        // setting it to zero.
        int[] remaining = {amount};
        boolean moved = false;

        for (int i = HOTBAR_SIZE; i < size && remaining[0] > 0; i++) {
            if (depositFromSlot(inv, i, target, held, remaining)) moved = true;
        }
        // Math.min keeps the index in range if the inventory is shorter than the hotbar.
        for (int i = Math.min(HOTBAR_SIZE, size) - 1; i >= 0 && remaining[0] > 0; i--) {
            if (i == heldSlot) continue;
            if (depositFromSlot(inv, i, target, held, remaining)) moved = true;
        }
        if (remaining[0] > 0 && depositFromSlot(inv, heldSlot, target, held, remaining)) {
            moved = true;
        }
        return moved;
    }

    /**
     * Takes one inventory slot and moves min(remaining, stack count) matching items into the target
     * via {@link SlotHandlers#insertStack}. Counts only what the target actually accepted.
     * Returns whether any items moved this call.
     */
    private static boolean depositFromSlot(
            Inventory inv,
            int slot,
            SlotHandler target,
            ItemStack held,
            int[] remaining
    ) {
        ItemStack stack = inv.items.get(slot);
        if (stack.isEmpty() || !SlotHandlers.canMerge(stack, held)) return false;

        // For example, a budget of 100 against a stack of 64 attempts 64.
        int attempt = Math.min(remaining[0], stack.getCount());
        ItemStack toMove = stack.copy();
        toMove.setCount(attempt);
        ItemStack leftover = SlotHandlers.insertStack(target, toMove);
        // For example, attempt 64 with a leftover of 10 moves 54.
        int actuallyMoved = attempt - leftover.getCount();
        if (actuallyMoved <= 0) {
            // Target is full for this item; abort the deposit loop entirely.
            remaining[0] = 0;
            return false;
        }
        // Only the live inventory stack is shrunk, and only by what the target accepted.
        stack.shrink(actuallyMoved);
        if (stack.isEmpty()) inv.items.set(slot, ItemStack.EMPTY);
        inv.setChanged();
        remaining[0] -= actuallyMoved;
        // Partially full target: stop iterating — nothing else will fit either.
        if (!leftover.isEmpty()) remaining[0] = 0;
        return true;
    }

    /** Storage → player. Pulls up to {@code amount} matching items and distributes hotbar→inventory. */
    public static boolean withdrawAmount(ServerPlayer player, SlotHandler source, int amount) {
        if (amount <= 0) return false;
        ItemStack held = player.getMainHandItem();
        if (held.isEmpty()) return false;
        Inventory inv = player.getInventory();

        int remaining = amount;
        boolean moved = false;

        for (int i = 0; i < source.getSlots() && remaining > 0; i++) {
            ItemStack existing = source.getStackInSlot(i);
            if (existing.isEmpty() || !SlotHandlers.canMerge(existing, held)) continue;
            // At least 1, so the chunk can never be zero.
            int maxChunk = Math.max(1, existing.getMaxStackSize());
            // Keeps extracting from the same slot because it can hold more than one stack. For
            // example, 150 items with a budget of 150 and max 64 come out as 64, 64, 22.
            while (remaining > 0) {
                int chunk = Math.min(remaining, maxChunk);
                ItemStack extracted = source.extractItem(i, chunk, false);
                if (extracted.isEmpty()) break;
                moved = true;
                ItemStack leftover = insertIntoInventoryHotbarFirst(inv, extracted);
                inv.setChanged();
                // Overflow goes back into the source, and whatever still doesn't fit is dropped at
                // the player. Either way the withdrawal ends here.
                if (!leftover.isEmpty()) {
                    ItemStack bounced = SlotHandlers.insertStack(source, leftover);
                    if (!bounced.isEmpty()) player.drop(bounced, false);
                    remaining = 0;
                    break;
                }
                // Subtracts the extracted count, which may be less than the chunk requested.
                remaining -= extracted.getCount();
            }
        }
        return moved;
    }

    /**
     * Dumps up to {@code amount} items from the player inventory into the target, regardless of
     * held-stack compatibility. Sources in order: main inventory, then the hotbar in reverse.
     * Stack matching happens inside {@link SlotHandlers#insertStack}: items are first placed into
     * target slots that already hold a stack before spilling into empty slots.
     */
    public static boolean depositAll(ServerPlayer player, SlotHandler target, int amount) {
        if (amount <= 0) return false;
        Inventory inv = player.getInventory();
        int size = inv.items.size();

        int[] remaining = {amount};
        boolean moved = false;
        for (int i = HOTBAR_SIZE; i < size && remaining[0] > 0; i++) {
            if (depositAnyFromSlot(inv, i, target, remaining)) moved = true;
        }
        for (int i = Math.min(HOTBAR_SIZE, size) - 1; i >= 0 && remaining[0] > 0; i--) {
            if (depositAnyFromSlot(inv, i, target, remaining)) moved = true;
        }
        // setChanged runs once after both loops; depositAnyFromSlot does not call it.
        if (moved) inv.setChanged();
        return moved;
    }

    /**
     * Like {@link #depositFromSlot} but without the {@code held} compatibility gate; a stack the
     * target rejects or only partly takes doesn't stop the loop, as other item types may still fit.
     */
    private static boolean depositAnyFromSlot(Inventory inv, int slot, SlotHandler target, int[] remaining) {
        ItemStack stack = inv.items.get(slot);
        if (stack.isEmpty()) return false;
        int attempt = Math.min(remaining[0], stack.getCount());
        ItemStack toMove = stack.copy();
        toMove.setCount(attempt);
        ItemStack leftover = SlotHandlers.insertStack(target, toMove);
        int actuallyMoved = attempt - leftover.getCount();
        if (actuallyMoved <= 0) {
            return false;
        }
        stack.shrink(actuallyMoved);
        if (stack.isEmpty()) inv.items.set(slot, ItemStack.EMPTY);
        remaining[0] -= actuallyMoved;
        return true;
    }

    /**
     * Pulls up to {@code amount} items of any kind from the source into the player inventory.
     */
    public static boolean withdrawAll(ServerPlayer player, SlotHandler source, int amount) {
        if (amount <= 0) return false;
        Inventory inv = player.getInventory();
        int remaining = amount;
        boolean moved = false;
        for (int i = 0; i < source.getSlots() && remaining > 0; i++) {
            ItemStack existing = source.getStackInSlot(i);
            if (existing.isEmpty()) continue;
            // Not capped at the max stack size; insertIntoInventoryHotbarFirst splits the amount
            // into stack-sized pieces.
            int extractAmount = Math.min(remaining, existing.getCount());
            ItemStack extracted = source.extractItem(i, extractAmount, false);
            // A slot that refuses extraction is skipped, and the budget is left unchanged.
            if (extracted.isEmpty()) continue;
            moved = true;
            ItemStack leftover = insertIntoInventoryHotbarFirst(inv, extracted);
            if (!leftover.isEmpty()) {
                ItemStack bounced = SlotHandlers.insertStack(source, leftover);
                if (!bounced.isEmpty()) player.drop(bounced, false);
                remaining = 0;
                break;
            }
            remaining -= extracted.getCount();
        }
        if (moved) inv.setChanged();
        return moved;
    }

    /** Inventory-aware insert: merges into existing stacks first, places into empty slots otherwise. */
    private static ItemStack insertIntoInventoryHotbarFirst(Inventory inv, ItemStack stack) {
        if (stack.isEmpty()) return ItemStack.EMPTY;
        ItemStack remaining = stack.copy();
        int size = inv.items.size();

        for (int i = 0; i < size && !remaining.isEmpty(); i++) {
            ItemStack existing = inv.items.get(i);
            if (existing.isEmpty() || !SlotHandlers.canMerge(existing, remaining)) continue;
            // For example, 60 of max 64 leaves space for 4.
            int space = existing.getMaxStackSize() - existing.getCount();
            if (space <= 0) continue;
            int move = Math.min(space, remaining.getCount());
            existing.grow(move);
            remaining.shrink(move);
        }
        for (int i = 0; i < size && !remaining.isEmpty(); i++) {
            if (!inv.items.get(i).isEmpty()) continue;
            // Each empty slot takes at most one stack: 150 of max 64 fill three slots with 64, 64
            // and 22.
            int move = Math.min(remaining.getMaxStackSize(), remaining.getCount());
            ItemStack toPlace = remaining.copy();
            toPlace.setCount(move);
            inv.items.set(i, toPlace);
            remaining.shrink(move);
        }
        return remaining;
    }
}
