// Stand-in for Minecraft's Container: a block's slots of items.
package net.minecraft.world;

import net.minecraft.world.item.ItemStack;

public interface Container {
    int getContainerSize();

    ItemStack getItem(int slot);

    void setItem(int slot, ItemStack stack);

    void setChanged();

    default int getMaxStackSize() {
        return 64;
    }

    default boolean canPlaceItem(int slot, ItemStack stack) {
        return true;
    }
}
