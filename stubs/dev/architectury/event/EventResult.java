// Stand-in for Architectury's EventResult: pass on, or stop with a value.
package dev.architectury.event;

public final class EventResult {
    private static final EventResult PASS = new EventResult(null);
    private static final EventResult INTERRUPT_FALSE = new EventResult(false);

    private final Boolean value;

    private EventResult(Boolean value) {
        this.value = value;
    }

    public static EventResult pass() {
        return PASS;
    }

    public static EventResult interruptFalse() {
        return INTERRUPT_FALSE;
    }

    /** Whether a listener stopped the event: the game then skips its own handling. */
    public boolean isPresent() {
        return value != null;
    }
}
