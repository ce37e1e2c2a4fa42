/*
 * Supplies what the tests add to the host beyond the example world. Its helpers write and reload
 * the config, add a protection listener on both loaders, and tally an item across a list of
 * stacks. The crate is a modded one-slot block whose NeoForge item handler is a proxy. That proxy
 * matches each call to the SlotHandler method with the same name and parameter types, so the two
 * interfaces must keep matching signatures. Its providers are registered in the static block when
 * the class loads, so either platform finds the crate once TestWorld has been touched.
 */
package net.drameto.fast_inventory;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.transfer.v1.item.ItemStorage;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerInteractEvent;
import net.neoforged.neoforge.items.IItemHandler;
import net.drameto.fast_inventory.config.FastInventoryConfig;
import net.drameto.fast_inventory.transfer.ContainerSlotHandler;
import net.drameto.fast_inventory.transfer.SlotHandler;

/** What the tests add to the host: the config file, a modded crate, and a protection mod. */
final class TestWorld {
    static final Path CONFIG = Path.of("config", "fastinventory_common.toml");
    /**
     * This is the same default as the example's main, so the tests load the loader the build was
     * run for.
     */
    static final String PLATFORM = System.getProperty("platform", "neoforge");

    /**
     * A modded block whose block entity is no vanilla Container: its one slot is offered as
     * NeoForge's item handler and as Fabric's storage.
     */
    static final Block CRATE = BuiltInRegistries.BLOCK.register(Identifier.fromNamespaceAndPath("modded", "crate"), new Block() {
        @Override
        public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
            return new Crate(pos);
        }
    });

    static {
        // The crate's item handler hands each call on to a ContainerSlotHandler over its slot.
        Capabilities.ItemHandler.BLOCK.registerBlockEntity((blockEntity, side) -> blockEntity instanceof Crate crate
                ? (IItemHandler) Proxy.newProxyInstance(IItemHandler.class.getClassLoader(), new Class<?>[] {IItemHandler.class},
                        (proxy, method, args) -> SlotHandler.class.getMethod(method.getName(), method.getParameterTypes())
                                .invoke(new ContainerSlotHandler(crate.slots), args))
                : null);
        // Fabric gets its own view of the same Container, so both loaders see one slot; block
        // entities other than a Crate get null.
        ItemStorage.SIDED.registerFallback((blockEntity, side) -> blockEntity instanceof Crate crate ? new CrateSlot(crate.slots) : null);
    }

    private TestWorld() {
    }

    static final class Crate extends BlockEntity {
        /**
         * Field initialisers run after super(pos), so getBlockPos() already answers the crate's
         * own position here.
         */
        final Container slots = new BaseContainerBlockEntity(getBlockPos(), 1);

        Crate(BlockPos pos) {
            super(pos);
        }
    }

    /** Fabric's view of the crate: changes are rolled back when their transaction is aborted. */
    private record CrateSlot(Container slots) implements SingleSlotStorage<ItemVariant> {
        @Override
        public ItemVariant getResource() {
            return ItemVariant.of(slots.getItem(0));
        }

        @Override
        public long getAmount() {
            return slots.getItem(0).getCount();
        }

        @Override
        public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            ItemStack stack = slots.getItem(0);
            // Inserts only into an empty or matching slot, filling up to 64 from the current
            // count: for example, 60 held and 10 offered give a change of 4.
            return stack.isEmpty() || resource.matches(stack) ? change(resource, (int) Math.min(maxAmount, 64 - stack.getCount()), transaction) : 0;
        }

        @Override
        public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
            ItemStack stack = slots.getItem(0);
            // The change is negative for extraction and negated again, so the amount taken comes
            // back as a positive count.
            return resource.matches(stack) ? -change(resource, -(int) Math.min(maxAmount, stack.getCount()), transaction) : 0;
        }

        private int change(ItemVariant resource, int delta, TransactionContext transaction) {
            ItemStack before = slots.getItem(0);
            // The slot gets a new stack below, so the captured one keeps the old contents for the
            // rollback on abort; on commit the new stack simply stays.
            transaction.addCloseCallback((closed, result) -> {
                if (result.wasAborted()) slots.setItem(0, before);
            });
            slots.setItem(0, resource.toStack(before.getCount() + delta));
            return delta;
        }
    }

    /** Writes the config file with these lines (none: removes it) and has the mod read it again. */
    static void configure(String... lines) throws IOException {
        // Deleting first means a call with no lines leaves no file, and the mod reads its
        // defaults.
        Files.deleteIfExists(CONFIG);
        if (lines.length > 0) {
            Files.createDirectories(CONFIG.getParent());
            Files.write(CONFIG, List.of(lines));
        }
        FastInventoryConfig.load();
    }

    /** A protection mod, on both loaders, vetoing the use of {@code pos} in {@code level}. */
    static void veto(Level level, BlockPos pos) {
        // The listeners stay registered for the rest of the run. Each matches only the given Level
        // object, and the tests build a fresh level every time.
        NeoForge.EVENT_BUS.addListener(PlayerInteractEvent.RightClickBlock.class, event -> {
            if (event.getEntity().level() == level && event.getPos().equals(pos)) event.setCanceled(true);
        });
        // Fabric answers FAIL and NeoForge cancels the event; any other block or level passes.
        UseBlockCallback.EVENT.register((player, world, hand, hit) ->
                world == level && hit.getBlockPos().equals(pos) ? InteractionResult.FAIL : InteractionResult.PASS);
    }

    static int count(List<ItemStack> stacks, Item item) {
        // Sums the counts over every stack of that item, whichever slots they are in.
        return stacks.stream().filter(stack -> stack.getItem() == item).mapToInt(ItemStack::getCount).sum();
    }
}
