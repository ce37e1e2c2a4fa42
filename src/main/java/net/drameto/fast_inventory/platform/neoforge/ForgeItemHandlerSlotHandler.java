/*
 * Lets the transfer code reach a modded container through NeoForge's item handler capability, just
 * as it reaches vanilla containers through the SlotHandler interface. Each method passes its
 * arguments straight to the wrapped handler and returns that handler's answer as is, so slot
 * limits, validity checks and simulation all behave as the capability defines them.
 */
package net.drameto.fast_inventory.platform.neoforge;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.items.IItemHandler;
import net.drameto.fast_inventory.transfer.SlotHandler;

/** {@link SlotHandler} over a modded container's NeoForge {@link IItemHandler} capability. */
public final class ForgeItemHandlerSlotHandler implements SlotHandler {

    /**
     * Held for the adapter's whole life, so every call reaches the live capability rather than a
     * snapshot of it.
     */
    private final IItemHandler handler;

    public ForgeItemHandlerSlotHandler(IItemHandler handler) {
        this.handler = handler;
    }

    @Override
    public int getSlots() {
        return this.handler.getSlots();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return this.handler.getStackInSlot(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        return this.handler.insertItem(slot, stack, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return this.handler.extractItem(slot, amount, simulate);
    }

    @Override
    public int getSlotLimit(int slot) {
        return this.handler.getSlotLimit(slot);
    }

    @Override
    public boolean isItemValid(int slot, ItemStack stack) {
        return this.handler.isItemValid(slot, stack);
    }
}
