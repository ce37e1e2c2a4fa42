/*
 * Runs the scroll gestures end to end against the example world. The mod is loaded once through
 * the platform entry points. Before each test, the double chest, barrel and player are rebuilt,
 * and the scrolls go through the same client the game would use. Each test asserts whether a
 * scroll was consumed, then counts items in the chest, barrel, crate or inventory to pin down
 * exactly what moved. The config is reset after every test, so a test that writes one leaves
 * nothing behind for the next.
 */
package net.drameto.fast_inventory;

import static net.drameto.fast_inventory.example.FastInventoryExample.BARREL;
import static net.drameto.fast_inventory.example.FastInventoryExample.CHEST;
import static net.drameto.fast_inventory.example.FastInventoryExample.contents;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.drameto.fast_inventory.example.FastInventoryExample;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The jobs of shared/JOBS.md, end to end: the mod loaded as the build's loader does, and scrolled
 * as the game does.
 */
class JobsTest {
    /**
     * One client serves every test, because the mod is loaded only once for the whole class.
     */
    private static Minecraft client;
    private static List<String> configWrittenOnLoad;
    private ServerPlayer player;
    private List<ItemStack> inventory;
    private Container chest;

    @BeforeAll
    static void loadMod() throws IOException {
        // Removing the file first makes the load write the defaults, which configWrittenOnLoad
        // keeps for the first test to check.
        Files.deleteIfExists(TestWorld.CONFIG);
        client = FastInventoryExample.load(TestWorld.PLATFORM);
        configWrittenOnLoad = Files.readAllLines(TestWorld.CONFIG);
    }

    @BeforeEach
    void buildWorld() {
        player = FastInventoryExample.buildWorld(client);
        inventory = player.getInventory().items;
        chest = FastInventoryExample.doubleChest(player.level());
        // A plain scroll is left to the game and ends any doubling streak, as
        // scrollDoublesUntilReversedSwitchedOrUnmodified shows. So each test starts by moving one
        // item, whatever the shared client did before.
        scroll("up");
    }

    @AfterEach
    void defaultConfig() throws IOException {
        // With no lines, the file is removed and the mod reads its defaults again.
        TestWorld.configure();
    }

    private boolean scroll(String gesture) {
        return FastInventoryExample.scroll(client, gesture);
    }

    private int inChest(Item item) {
        return TestWorld.count(contents(chest), item);
    }

    private int inBarrel(Item item) {
        return TestWorld.count(contents((Container) player.level().getBlockEntity(BARREL)), item);
    }

    @Test
    void loadsThroughThePlatformsEntryPoints() {
        assertTrue(configWrittenOnLoad.containsAll(List.of("max-chain-length = 16", "container-blacklist = [\"lootr:chest\"]")));
        assertTrue(scroll("shift+up"));
        assertEquals(1, inChest(Items.COBBLESTONE));
    }

    @Test
    void shiftScrollUpDepositsMatchingItemsDoubling() {
        // Each scroll doubles the amount, moving 1, then 2, then 4, so the chest's one free slot
        // holds 1, 3 and then 7 cobblestone.
        for (int expected : new int[] {1, 3, 7}) {
            assertTrue(scroll("shift+up"));
            assertEquals(expected, inChest(Items.COBBLESTONE));
        }
        // All seven came from main-inventory slot 9 (32 down to 25); the held stack in slot 0 and
        // the dirt in slot 10 are untouched.
        assertEquals(List.of(16, 25, 8), List.of(inventory.get(0).getCount(), inventory.get(9).getCount(), inventory.get(10).getCount()));
    }

    @Test
    void shiftScrollDownWithdrawsMatchingItems() {
        chest.setItem(0, new ItemStack(Items.COBBLESTONE, 10));
        assertTrue(scroll("shift+down"));
        assertTrue(scroll("shift+down"));
        // Withdrawals double too. Taking 1 and then 2 leaves 7 of the 10 in the chest and brings
        // the held stack from 16 to 19, while the chest's stone stays put.
        assertEquals(7, inChest(Items.COBBLESTONE));
        assertEquals(19, inventory.get(0).getCount());
        assertEquals(0, TestWorld.count(inventory, Items.STONE));
    }

    @Test
    void ctrlScrollUpDepositsAnyItemsWithAnEmptyHand() {
        player.getInventory().selected = 1;
        inventory.set(9, ItemStack.EMPTY);
        assertTrue(scroll("ctrl+up"));
        assertTrue(scroll("ctrl+up"));
        assertEquals(3, inChest(Items.DIRT));
        player.level().setBlockAndUpdate(BARREL, Blocks.AIR.defaultBlockState());
        inventory.set(9, new ItemStack(Items.COBBLESTONE, 32));
        chest.setItem(1, new ItemStack(Items.COBBLESTONE, 63));
        // With the barrel gone, the chest is the only target, and slot 1 has room for just one
        // cobblestone. This scroll's four items are that cobblestone from slot 9 plus three dirt
        // (3 to 6). The next scroll can add only the last two dirt (6 to 8).
        scroll("ctrl+up");
        assertEquals(6, inChest(Items.DIRT));
        scroll("ctrl+up");
        assertEquals(8, inChest(Items.DIRT));
    }

    @Test
    void ctrlScrollDownWithdrawsAnyItems() {
        assertTrue(scroll("ctrl+down"));
        assertTrue(scroll("ctrl+down"));
        // Any item may be withdrawn, and the chest holds no cobblestone, so the 1 and then 2 items
        // taken are stone.
        assertEquals(3, TestWorld.count(inventory, Items.STONE));
    }

    @Test
    void scrollsLeftToTheGame() throws IOException {
        assertFalse(scroll("up"));
        assertFalse(scroll("down"));
        player.getInventory().selected = 1;
        assertFalse(scroll("shift+up"));
        player.getInventory().selected = 0;
        TestWorld.configure("container-blacklist = [\"minecraft:chest\"]");
        assertFalse(scroll("shift+up"));
        TestWorld.configure();
        player.moveTo(0.5, 0, -1.5, 180, 0);
        // Turned to yaw 180, the player faces away from the chest, so even ctrl+up is left to the
        // game.
        assertFalse(scroll("ctrl+up"));
        assertEquals(0, inChest(Items.COBBLESTONE));
    }

    @Test
    void scrollDoublesUntilReversedSwitchedOrUnmodified() {
        String[] gestures = {"shift+up", "shift+up", "shift+down", "ctrl+down", "shift+down", "shift+up", "up", "shift+up"};
        int[] cobblestoneInChest = {1, 3, 2, 1, 0, 1, 1, 2};
        for (int i = 0; i < gestures.length; i++) {
            assertEquals(!gestures[i].equals("up"), scroll(gestures[i]));
            assertEquals(cobblestoneInChest[i], inChest(Items.COBBLESTONE), gestures[i] + " #" + i);
        }
    }

    @Test
    void touchingContainersActAsOne() {
        chest.setItem(0, new ItemStack(Items.STONE, 64));
        assertTrue(scroll("shift+up"));
        // With the chest full, the one cobblestone goes on to the barrel standing on top of it.
        assertEquals(1, inBarrel(Items.COBBLESTONE));
    }

    @Test
    void configCutsTheChain() throws IOException {
        TestWorld.configure("max-chain-length = 1");
        chest.setItem(0, new ItemStack(Items.STONE, 64));
        // The scroll is still consumed, even though a chain of one leaves only the full chest and
        // nothing moves.
        assertTrue(scroll("shift+up"));
        assertEquals(0, inBarrel(Items.COBBLESTONE));
    }

    @Test
    void protectionVetoStopsTheTransfer() {
        TestWorld.veto(player.level(), CHEST);
        scroll("shift+up");
        // 16 held plus 32 in slot 9 makes 48: nothing left the inventory.
        assertEquals(48, TestWorld.count(inventory, Items.COBBLESTONE));
    }

    @Test
    void moddedContainersAreTargetsAndChainMembers() {
        player.level().setBlockAndUpdate(BARREL, TestWorld.CRATE.defaultBlockState());
        Container crate = ((TestWorld.Crate) player.level().getBlockEntity(BARREL)).slots;
        chest.setItem(0, new ItemStack(Items.STONE, 64));
        assertTrue(scroll("shift+up"));
        assertEquals(1, TestWorld.count(contents(crate), Items.COBBLESTONE));
        // After the move, a plain scroll restarts the count, so the next deposit adds exactly one
        // more cobblestone to the crate.
        player.moveTo(0.5, 1, -1.5, 0, 0);
        scroll("up");
        assertTrue(scroll("shift+up"));
        assertEquals(2, TestWorld.count(contents(crate), Items.COBBLESTONE));
    }
}
