/*
 * Checks the rules behind the scroll gestures piece by piece. It calls TransferLogic,
 * ContainerSlotHandler, ContainerChain, FastInventoryConfig and both platform implementations
 * directly instead of going through a scroll. JUnit makes a fresh instance per test, so each test
 * gets its own level, player and inventory, and the config is put back to its defaults after every
 * test. Most tests build one-slot containers of cobblestone and trace exact counts through a
 * single call.
 */
package net.drameto.fast_inventory;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.BlockHitResult;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.util.TriState;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.platform.fabric.PlatformImpl;
import net.drameto.fast_inventory.transfer.ContainerChain;
import net.drameto.fast_inventory.transfer.ContainerSlotHandler;
import net.drameto.fast_inventory.transfer.SlotHandler;
import net.drameto.fast_inventory.transfer.TransferLogic;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The rules the jobs rest on, each part through its own entry. */
class RulesTest {
    private static final BlockPos ORIGIN = new BlockPos(0, 0, 0);
    private final Level level = new Level();
    private final ServerPlayer player = new ServerPlayer(level);
    /**
     * The player's own item list: writes here are what the transfer code reads.
     */
    private final List<ItemStack> inventory = player.getInventory().items;

    @AfterEach
    void defaultConfig() throws IOException {
        TestWorld.configure();
    }

    private static ItemStack stack(int count) {
        return new ItemStack(Items.COBBLESTONE, count);
    }

    /**
     * A one-slot container holding the given stack, reached the way any vanilla Container is.
     */
    private static ContainerSlotHandler container(ItemStack stack) {
        BaseContainerBlockEntity container = new BaseContainerBlockEntity(ORIGIN, 1);
        container.setItem(0, stack);
        return new ContainerSlotHandler(container);
    }

    @Test
    void depositTakesMainInventoryThenHotbarRightToLeftThenHeldSlotOnlyMatchingUntilTargetIsFull() {
        ItemStack named = stack(1);
        named.set("custom_name", "Named");
        player.getInventory().selected = 5;
        for (int slot : new int[] {0, 3, 5, 8, 20}) inventory.set(slot, stack(1));
        inventory.set(15, named);
        inventory.set(19, stack(5));
        // The target has room for six more: 58 plus the 1 and then the 5 taken below fill it to
        // 64.
        SlotHandler target = container(stack(58));
        assertTrue(TransferLogic.depositAmount(player, target, 1));
        // Slot 19 is taken before slot 20. The named stack in slot 15 is passed over because it
        // doesn't match the held cobblestone.
        assertEquals(4, inventory.get(19).getCount());
        inventory.set(19, ItemStack.EMPTY);
        // The order continues with the main inventory, then the hotbar right to left leaving out
        // held slot 5, and finally the held slot.
        for (int slot : new int[] {20, 8, 3, 0, 5}) {
            assertTrue(TransferLogic.depositAmount(player, target, 1));
            assertTrue(inventory.get(slot).isEmpty(), "slot " + slot);
        }
        assertEquals(1, inventory.get(15).getCount());
        inventory.set(5, stack(1));
        // The target is full at 64, so both the stepped deposit and the all-at-once deposit report
        // that nothing moved.
        assertFalse(TransferLogic.depositAmount(player, target, 1));
        assertFalse(TransferLogic.depositAll(player, target, 1));
    }

    @Test
    void withdrawalMergesHotbarFirstThenGoesBackOrDrops() {
        inventory.set(0, stack(60));
        inventory.set(20, stack(10));
        assertTrue(TransferLogic.withdrawAmount(player, container(stack(10)), 10));
        // The hotbar stack fills first: 4 go to slot 0 (60 to 64) and the other 6 go to slot 20
        // (10 to 16).
        assertEquals(List.of(64, 16), List.of(inventory.get(0).getCount(), inventory.get(20).getCount()));

        for (int slot = 1; slot < inventory.size(); slot++) inventory.set(slot, new ItemStack(Items.DIRT, 64));
        SlotHandler source = container(stack(10));
        // With every slot full, the five taken go back into the source, so it still holds 10 and
        // nothing is dropped.
        assertTrue(TransferLogic.withdrawAmount(player, source, 5));
        assertEquals(10, source.getStackInSlot(0).getCount());
        assertTrue(level.getAllEntities().isEmpty());

        BaseContainerBlockEntity takeOnly = new BaseContainerBlockEntity(ORIGIN, 1) {
            @Override
            public boolean canPlaceItem(int slot, ItemStack stack) {
                return false;
            }
        };
        takeOnly.setItem(0, stack(10));
        // A source that refuses insertion can't take them back, so the five are dropped as one
        // item entity.
        assertTrue(TransferLogic.withdrawAll(player, new ContainerSlotHandler(takeOnly), 5));
        assertEquals(5, takeOnly.getItem(0).getCount());
        assertEquals(5, ((ItemEntity) level.getAllEntities().get(0)).getItem().getCount());
    }

    @Test
    void containerSlotHandlerRefusesLimitsAndSimulates() {
        BaseContainerBlockEntity container = new BaseContainerBlockEntity(ORIGIN, 3) {
            @Override
            public int getMaxStackSize() {
                return 32;
            }

            @Override
            public boolean canPlaceItem(int slot, ItemStack stack) {
                return slot != 2;
            }
        };
        ContainerSlotHandler handler = new ContainerSlotHandler(container);
        ItemStack forty = stack(40);
        // The insert is capped by the container's limit of 32: a simulated insert of 40 reports 8
        // left and changes nothing.
        assertEquals(8, handler.insertItem(0, forty, true).getCount());
        assertTrue(container.getItem(0).isEmpty());
        assertEquals(8, handler.insertItem(0, forty, false).getCount());
        // The caller's stack keeps its 40 even after a real insert.
        assertEquals(40, forty.getCount());
        assertEquals(4, handler.insertItem(1, new ItemStack(Items.ENDER_PEARL, 20), false).getCount());
        // Cobblestone can't merge with the pearls already in slot 1, and slot 2 refuses every
        // item, so both calls return all five.
        assertEquals(5, handler.insertItem(1, stack(5), false).getCount());
        assertEquals(5, handler.insertItem(2, stack(5), false).getCount());
        assertEquals(5, handler.extractItem(0, 5, true).getCount());
        // Extraction gives only what the slot holds, 32 of the 64 asked for, and empties the slot.
        assertEquals(32, handler.extractItem(0, 64, false).getCount());
        assertTrue(container.getItem(0).isEmpty());
    }

    @Test
    void chainCountsADoubleChestOnceAndStopsAtCutsBlacklistVetoesAndPlainBlocks() {
        level.setBlockAndUpdate(ORIGIN, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.LEFT));
        level.setBlockAndUpdate(ORIGIN.east(), Blocks.CHEST.defaultBlockState().setValue(ChestBlock.TYPE, ChestType.RIGHT));
        ChestBlock lootrChest = BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("lootr", "chest"), new ChestBlock());
        level.setBlockAndUpdate(new BlockPos(0, 1, 0), lootrChest.defaultBlockState());
        level.setBlockAndUpdate(new BlockPos(0, 0, 1), Blocks.STONE.defaultBlockState());
        // Vetoes the barrel placed above the right half below, which also cuts off the barrel
        // stacked on it.
        TestWorld.veto(level, new BlockPos(1, 1, 0));
        // Two barrels in a row beside the right half; the others sit behind the vetoed barrel,
        // the lootr chest or the stone.
        for (BlockPos barrel : List.of(new BlockPos(2, 0, 0), new BlockPos(3, 0, 0), new BlockPos(1, 1, 0),
                new BlockPos(1, 2, 0), new BlockPos(0, 2, 0), new BlockPos(0, 0, 2))) {
            level.setBlockAndUpdate(barrel, Blocks.BARREL.defaultBlockState());
        }
        List<SlotHandler> chain = ContainerChain.resolve(level, ORIGIN, 16, player);
        // The two chest halves count as one 54-slot member, followed by the two barrels in the
        // row. The lootr chest is refused by the default blacklist and the stone is no container,
        // so nothing behind either of them joins.
        assertEquals(List.of(54, 27, 27), chain.stream().map(SlotHandler::getSlots).toList());
        // A length of two stops the chain after two members.
        assertEquals(2, ContainerChain.resolve(level, ORIGIN, 2, player).size());
    }

    @Test
    void configClampsTheChainLengthAndFallsBackOnBadValues() throws IOException {
        TestWorld.configure("max-chain-length = 0", "container-blacklist = []");
        // Zero is raised to 1, and an empty list blacklists nothing, not even the default lootr
        // chest.
        assertEquals(1, FastInventoryConfig.getMaxChainLength());
        assertFalse(FastInventoryConfig.isBlacklisted("lootr:chest"));
        TestWorld.configure("max-chain-length = 1000", "container-blacklist = [\"minecraft:barrel\", \"a:b\"]");
        assertEquals(256, FastInventoryConfig.getMaxChainLength());
        assertTrue(FastInventoryConfig.isBlacklisted("a:b"));
        TestWorld.configure("max-chain-length = lots", "container-blacklist = minecraft:barrel");
        // Values that don't parse fall back to the defaults: a length of 16, and a blacklist
        // holding lootr:chest but not the barrel that was asked for.
        assertEquals(16, FastInventoryConfig.getMaxChainLength());
        assertFalse(FastInventoryConfig.isBlacklisted("minecraft:barrel"));
        assertTrue(FastInventoryConfig.isBlacklisted("lootr:chest"));
    }

    @Test
    void eachPlatformAsksItsProtectionHooksAndFindsModdedStorage() {
        BlockPos denied = ORIGIN.east();
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> {
            if (event.getEntity() == player && event.getPos().equals(denied)) event.setUseBlock(TriState.FALSE);
        });
        // A Fabric callback answering SUCCESS, not only FAIL, is enough for the Fabric check to
        // refuse the position.
        UseBlockCallback.EVENT.register((user, world, hand, hit) ->
                user == player && hit.getBlockPos().equals(denied) ? InteractionResult.SUCCESS : InteractionResult.PASS);
        for (BlockPos pos : List.of(ORIGIN, denied)) {
            BlockHitResult hit = new BlockHitResult(null, null, pos, false);
            // Both platform checks allow the origin and refuse the position their listeners deny.
            assertEquals(pos == ORIGIN, PlatformImpl.isInteractionAllowed(player, level, hit, InteractionHand.MAIN_HAND));
            assertEquals(pos == ORIGIN, net.drameto.fast_inventory.platform.neoforge.PlatformImpl
                    .isInteractionAllowed(player, level, hit, InteractionHand.MAIN_HAND));
        }

        level.setBlockAndUpdate(ORIGIN, TestWorld.CRATE.defaultBlockState());
        level.setBlockAndUpdate(denied, Blocks.BARREL.defaultBlockState());
        BlockEntity crate = level.getBlockEntity(ORIGIN);
        BlockEntity barrel = level.getBlockEntity(denied);
        // Neither platform offers the vanilla barrel as modded storage.
        assertTrue(PlatformImpl.findModdedHandler(level, barrel).isEmpty());
        assertTrue(net.drameto.fast_inventory.platform.neoforge.PlatformImpl.findModdedHandler(level, barrel).isEmpty());
        assertEquals(1, net.drameto.fast_inventory.platform.neoforge.PlatformImpl.findModdedHandler(level, crate).orElseThrow().getSlots());
        SlotHandler storage = PlatformImpl.findModdedHandler(level, crate).orElseThrow();
        // The simulated insert reports all five taken yet leaves the slot empty; only the real
        // insert stores them.
        assertTrue(storage.insertItem(0, stack(5), true).isEmpty());
        assertTrue(storage.getStackInSlot(0).isEmpty());
        assertTrue(storage.insertItem(0, stack(5), false).isEmpty());
        assertEquals(5, storage.getStackInSlot(0).getCount());
    }
}
