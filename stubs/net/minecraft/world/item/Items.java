// Stand-in for Minecraft's Items: the vanilla items the example and the tests use.
package net.minecraft.world.item;

public final class Items {
    public static final Item AIR = new Item("air", 64);
    public static final Item STONE = new Item("stone", 64);
    public static final Item COBBLESTONE = new Item("cobblestone", 64);
    public static final Item DIRT = new Item("dirt", 64);
    public static final Item ENDER_PEARL = new Item("ender_pearl", 16);

    private Items() {
    }
}
