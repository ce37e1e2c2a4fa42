/*
 * Adapts a Fabric slotted item storage to the mod's SlotHandler interface, so transfer code can
 * read, insert and extract by slot index. Each insert or extract opens its own outer transaction
 * and commits it only when simulate is false, so a simulated call leaves the storage as it was.
 * Insert returns what did not fit, and extract returns what was taken.
 */
package net.drameto.fast_inventory.platform.fabric;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.item.ItemStack;
import net.drameto.fast_inventory.transfer.SlotHandler;

public final class FabricStorageSlotHandler implements SlotHandler {

    private final SlottedStorage<ItemVariant> storage;

    public FabricStorageSlotHandler(SlottedStorage<ItemVariant> storage) {
        this.storage = storage;
    }

    @Override
    public int getSlots() {
        return this.storage.getSlotCount();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        StorageView<ItemVariant> view = this.storage.getSlot(slot);
        // The transfer API counts amounts as long, and they are narrowed to int for the stack
        // size.
        return view.getResource().toStack((int) view.getAmount());
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        if (stack.isEmpty()) return ItemStack.EMPTY;

        ItemVariant variant = ItemVariant.of(stack);
        long inserted;

        // Without a commit the transaction is rolled back, which makes this a simulation
        try (Transaction t = Transaction.openOuter()) {
            inserted = this.storage.getSlot(slot).insert(variant, stack.getCount(), t);
            if (!simulate) {
                t.commit();
            }
        }

        // Builds the leftover from a copy, so the caller's stack is untouched; for example,
        // offering 40 with 25 inserted returns 15.
        ItemStack remainder = stack.copy();
        remainder.shrink((int) inserted);
        return remainder;
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return ItemStack.EMPTY;

        // The slot's current variant is the one extracted, so callers give only an amount, and an
        // empty slot yields an empty stack.
        ItemVariant variant = this.storage.getSlot(slot).getResource();
        if (variant.isBlank()) return ItemStack.EMPTY;

        long extracted;
        try (Transaction t = Transaction.openOuter()) {
            extracted = this.storage.getSlot(slot).extract(variant, amount, t);
            if (!simulate) {
                t.commit();
            }
        }
        return variant.toStack((int) extracted);
    }

    @Override
    public int getSlotLimit(int slot) {

        return 64;
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {

        // A stack counts as valid when a simulated insert takes at least one item, which makes the
        // remainder smaller than the count offered.
        return insertItem(slot, stack, true).getCount() < stack.getCount();
    }
}
