// Stand-in for Minecraft's Player: eyes 1.62 above the feet, a 36-slot inventory, and the
// selected hotbar slot in the main hand. Players here are in survival mode.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends Entity {
    private final Inventory inventory = new Inventory();

    protected Player(Level level) {
        super(level);
    }

    @Override
    protected float getEyeHeight() {
        return 1.62f;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getMainHandItem() {
        return inventory.items.get(inventory.selected);
    }

    public boolean isCreative() {
        return false;
    }

    /** Throws the stack from the player's eyes into the world. */
    public ItemEntity drop(ItemStack stack, boolean includeThrowerName) {
        // Adds even an empty stack; Minecraft drops nothing and returns null.
        ItemEntity entity = new ItemEntity(level(), position().x(), getEyePosition(1.0f).y() - 0.3, position().z(), stack);
        level().addFreshEntity(entity);
        return entity;
    }
}
