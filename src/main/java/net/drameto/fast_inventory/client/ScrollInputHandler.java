package net.drameto.fast_inventory.client;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.client.ClientRawInputEvent;

import net.minecraft.world.entity.player.Player;
import net.drameto.fast_inventory.network.FastInventoryNetwork;
import net.drameto.fast_inventory.transfer.ContainerLookup;

/**
 * Maps a Shift/Ctrl + scroll gesture to a {@link FastInventoryNetwork} packet direction, with an
 * exponentially growing amount: the first scroll in a given direction moves 1 item, each further
 * scroll in the same direction within a short window doubles it (1, 2, 4, 8, ...), and reversing
 * direction, pausing longer than the window, or switching between item-level and whole-slot
 * mode resets it back to 1.
 */
public final class ScrollInputHandler {
    /**
     * Item mode and whole-slot mode keep separate doubling streaks. Each consumed path resets the
     * other mode's streak, so switching modes starts again at 1.
     */
    private static final Progression itemProgression = new Progression();
    private static final Progression allProgression = new Progression();

    private ScrollInputHandler() {
    }

    /** Hooks the client's mouse scroll; a consumed scroll is kept from vanilla hotbar scrolling. */
    public static void register() {
        ClientRawInputEvent.MOUSE_SCROLLED.register((client, amountX, amountY) ->
                handleScroll(client.player, client.hasShiftDown(), client.hasControlDown(), amountY)
                        ? EventResult.interruptFalse() : EventResult.pass());
    }

    /**
     * @return true if this scroll was consumed (a matching packet was sent), false to let vanilla
     *         hotbar scrolling handle it.
     */
    public static boolean handleScroll(Player player, boolean shiftDown, boolean ctrlDown, double scrollDelta) {
        // Every path that leaves the scroll to vanilla resets both streaks, so the next consumed
        // scroll starts at 1.
        if (!shiftDown && !ctrlDown) {
            itemProgression.reset();
            allProgression.reset();
            return false;
        }
        if (scrollDelta == 0) {
            itemProgression.reset();
            allProgression.reset();
            return false;
        }
        // With no container to transfer into, the scroll falls through to hotbar scrolling.
        if (ContainerLookup.resolveHandler(player).isEmpty()) {
            itemProgression.reset();
            allProgression.reset();
            return false;
        }

        // A positive delta deposits and a negative one withdraws; zero was already rejected above.
        boolean deposit = scrollDelta > 0;

        // Ctrl takes priority over Shift when both are held.
        if (ctrlDown) {
            itemProgression.reset();
            FastInventoryNetwork.sendAllScroll(deposit, allProgression.advance(deposit));
            return true;
        }

        // shift-only: item mode, which needs a held stack to match against. With an empty hand,
        // reset the item progression and let vanilla treat this as normal hotbar scrolling.
        if (player.getMainHandItem().isEmpty()) {
            itemProgression.reset();
            return false;
        }
        allProgression.reset();
        FastInventoryNetwork.sendItemScroll(deposit, itemProgression.advance(deposit));
        return true;
    }

    private static final class Progression {
        private static final long WINDOW_MS = 1200L;
        private long lastScrollTime = 0;
        private Boolean lastDirection = null;
        private long currentAmount = 1;

        /**
         * The same direction within 1200 ms doubles the amount: 1, 2, 4, 8, ... At 2^30 (above
         * Integer.MAX_VALUE / 2) it jumps to Integer.MAX_VALUE and stays there, so the int cast
         * never overflows.
         */
        int advance(boolean isDeposit) {
            long now = System.currentTimeMillis();

            // After reset(), lastDirection is null, so this comparison fails and the amount
            // restarts at 1 whatever the timing.
            if (!Boolean.valueOf(isDeposit).equals(lastDirection) || now - lastScrollTime > WINDOW_MS) {
                currentAmount = 1;
            } else {
                currentAmount = currentAmount > Integer.MAX_VALUE / 2 ? Integer.MAX_VALUE : currentAmount * 2;
            }

            lastScrollTime = now;
            lastDirection = isDeposit;
            return (int) currentAmount;
        }

        void reset() {
            lastDirection = null;
            currentAmount = 1;
        }
    }
}
