package net.drameto.fast_inventory.platform.fabric;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.SlottedStorage;
import net.fabricmc.fabric.api.transfer.v1.storage.StorageView;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_1799;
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
    public class_1799 getStackInSlot(int slot) {
        StorageView<ItemVariant> view = this.storage.getSlot(slot);
        return view.getResource().toStack((int) view.getAmount());
    }

    @Override
    public class_1799 insertItem(int slot, class_1799 stack, boolean simulate) {
        if (stack.method_7960()) return class_1799.field_8037;

        ItemVariant variant = ItemVariant.of(stack);
        long inserted;

        // Without a commit the transaction is rolled back, which makes this a simulation
        try (Transaction t = Transaction.openOuter()) {
            inserted = this.storage.getSlot(slot).insert(variant, stack.method_7947(), t);
            if (!simulate) {
                t.commit();
            }
        }

        class_1799 remainder = stack.method_7972();
        remainder.method_7934((int) inserted);
        return remainder;
    }

    @Override
    public class_1799 extractItem(int slot, int amount, boolean simulate) {
        if (amount <= 0) return class_1799.field_8037;

        ItemVariant variant = this.storage.getSlot(slot).getResource();
        if (variant.isBlank()) return class_1799.field_8037;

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
    public boolean isItemValid(int slot, class_1799 stack) {

        return insertItem(slot, stack, true).method_7947() < stack.method_7947();
    }
}
