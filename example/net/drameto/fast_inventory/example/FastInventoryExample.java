package net.drameto.fast_inventory.example;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import dev.architectury.event.events.client.ClientRawInputEvent;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.drameto.fast_inventory.fabric.Fast_inventoryFabric;
import net.drameto.fast_inventory.fabric.client.Fast_inventoryFabricClient;
import net.drameto.fast_inventory.neoforge.Fast_inventoryNeoForge;

/**
 * Plays the host for the platform this build is for (system property {@code platform}): loads the
 * mod as that loader does, builds a small world, and scrolls once per argument ({@code shift+up},
 * {@code shift+down}, {@code ctrl+up}, {@code ctrl+down}, {@code up}, {@code down}).
 */
public final class FastInventoryExample {
    /** The double chest's left half; its right half is east of it, and a barrel stands on top. */
    public static final BlockPos CHEST = new BlockPos(0, 1, 0);
    public static final BlockPos BARREL = new BlockPos(0, 2, 0);

    private FastInventoryExample() {
    }

    public static void main(String[] args) {
        // With no platform property the example runs as NeoForge.
        Minecraft client = load(System.getProperty("platform", "neoforge"));
        ServerPlayer player = buildWorld(client);
        for (String gesture : args) {
            // "consumed" means the mod answered the scroll event; otherwise the game would handle
            // the scroll itself.
            System.out.println(gesture + ": " + (scroll(client, gesture) ? "consumed" : "left to the game"));
            System.out.println("  inventory:    " + describe(player.getInventory().items));
            System.out.println("  double chest: " + describe(contents(doubleChest(player.level()))));
            System.out.println("  barrel:       " + describe(contents((Container) player.level().getBlockEntity(BARREL))));
        }
    }

    /** Starts a client and loads the mod through the platform's entry points. */
    public static Minecraft load(String platform) {
        Minecraft client = new Minecraft();
        // Any platform name other than "fabric" loads through NeoForge.
        if (platform.equals("fabric")) {
            // Fabric runs the common entry point, then the client one.
            new Fast_inventoryFabric().onInitialize();
            new Fast_inventoryFabricClient().onInitializeClient();
        } else {
            // Under NeoForge, constructing the mod class is what loads the mod.
            new Fast_inventoryNeoForge();
        }
        return client;
    }

    /**
     * A double chest full of stone but for one slot, a barrel on it, and the player in front of the
     * chest looking at it, holding 16 cobblestone, with 32 cobblestone and 8 dirt in the main
     * inventory.
     */
    public static ServerPlayer buildWorld(Minecraft client) {
        Level level = new Level();
        BlockState chest = Blocks.CHEST.defaultBlockState();
        // Typing the halves LEFT and RIGHT is what joins them into one 54-slot double chest.
        level.setBlockAndUpdate(CHEST, chest.setValue(ChestBlock.TYPE, ChestType.LEFT));
        level.setBlockAndUpdate(CHEST.east(), chest.setValue(ChestBlock.TYPE, ChestType.RIGHT));
        level.setBlockAndUpdate(BARREL, Blocks.BARREL.defaultBlockState());
        Container doubleChest = doubleChest(level);
        // Slot 0 stays empty, so the first deposit has exactly one free slot to land in.
        for (int slot = 1; slot < doubleChest.getContainerSize(); slot++) {
            doubleChest.setItem(slot, new ItemStack(Items.STONE, 64));
        }
        ServerPlayer player = new ServerPlayer(level);
        // Yaw 0 faces +z, toward the chest at z 0; a yaw of 180 turns the player away from it.
        player.moveTo(0.5, 0, -1.5, 0, 0);
        // Slot 0 is the held slot while the selected hotbar slot is 0; slots 9 and up are the main
        // inventory.
        player.getInventory().items.set(0, new ItemStack(Items.COBBLESTONE, 16));
        player.getInventory().items.set(9, new ItemStack(Items.COBBLESTONE, 32));
        player.getInventory().items.set(10, new ItemStack(Items.DIRT, 8));
        client.player = player;
        return player;
    }

    public static Container doubleChest(Level level) {
        // Asked at the left half, this returns both halves as one container.
        return ChestBlock.getContainer(Blocks.CHEST, level.getBlockState(CHEST), level, CHEST, false);
    }

    public static List<ItemStack> contents(Container container) {
        return IntStream.range(0, container.getContainerSize()).mapToObj(container::getItem).toList();
    }

    /** Scrolls as the game does, with the gesture's keys held; answers whether it was consumed. */
    public static boolean scroll(Minecraft client, String gesture) {
        client.pressKeys(gesture.startsWith("shift+"), gesture.startsWith("ctrl+"));
        // Any gesture not ending in "up" scrolls down.
        double amount = gesture.endsWith("up") ? 1 : -1;
        // A present result means the mod consumed the scroll; an empty one leaves it to the game.
        return ClientRawInputEvent.MOUSE_SCROLLED.invoker().mouseScrolled(client, 0, amount).isPresent();
    }

    private static String describe(List<ItemStack> stacks) {
        // Empty slots are skipped, so an empty container prints an empty line.
        return stacks.stream().filter(stack -> !stack.isEmpty())
                .map(stack -> stack.getItem() + " x" + stack.getCount()).collect(Collectors.joining(", "));
    }
}
