// Stand-in for Fabric API's ItemVariant: an item with its components, without a count.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.minecraft.world.item.ItemStack;

/**
 * Lacks equals and hashCode, so two variants of the same item and components are unequal here,
 * unlike Fabric's, which compare equal.
 */
public final class ItemVariant {
    private final ItemStack shape;

    private ItemVariant(ItemStack shape) {
        this.shape = shape;
    }

    public static ItemVariant of(ItemStack stack) {
        ItemStack shape = stack.copy();
        shape.setCount(1);
        return new ItemVariant(shape);
    }

    public boolean isBlank() {
        return shape.isEmpty();
    }

    public boolean matches(ItemStack stack) {
        return ItemStack.isSameItemSameComponents(shape, stack);
    }

    public ItemStack toStack(int count) {
        ItemStack stack = shape.copy();
        stack.setCount(count);
        return stack;
    }
}
