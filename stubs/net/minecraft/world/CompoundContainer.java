// Stand-in for Minecraft's CompoundContainer: a double chest's two halves as one container.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

/**
 * getMaxStackSize is not overridden, so it is always the Container default of 64, whereas
 * Minecraft's asks the first half.
 */
public class CompoundContainer implements Container {
    private final Container first;
    private final Container second;

    public CompoundContainer(Container first, Container second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int getContainerSize() {
        return first.getContainerSize() + second.getContainerSize();
    }

    private Container half(int slot) {
        return slot < first.getContainerSize() ? first : second;
    }

    private int slotIn(int slot) {
        return slot < first.getContainerSize() ? slot : slot - first.getContainerSize();
    }

    @Override
    public ItemStack getItem(int slot) {
        return half(slot).getItem(slotIn(slot));
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        half(slot).setItem(slotIn(slot), stack);
    }

    @Override
    public void setChanged() {
        first.setChanged();
        second.setChanged();
    }

    @Override
    public boolean canPlaceItem(int slot, ItemStack stack) {
        return half(slot).canPlaceItem(slotIn(slot), stack);
    }
}
