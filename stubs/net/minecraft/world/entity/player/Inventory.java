// Stand-in for Minecraft's player Inventory: 36 slots, the hotbar being slots 0 to 8.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>(Collections.nCopies(36, ItemStack.EMPTY));
    public int selected;

    /** Nothing in this stand-in syncs the inventory to a client. */
    public void setChanged() {
    }
}
