// Stand-in for Architectury's ClientRawInputEvent: the raw mouse scroll, before the game's own
// handling; the first listener that stops it wins.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;
import dev.architectury.event.EventResult;
import net.minecraft.client.Minecraft;

public interface ClientRawInputEvent {
    Event<MouseScrolled> MOUSE_SCROLLED = new Event<>(listeners -> (client, amountX, amountY) -> {
        for (MouseScrolled listener : listeners) {
            EventResult result = listener.mouseScrolled(client, amountX, amountY);
            if (result.isPresent()) return result;
        }
        return EventResult.pass();
    });

    interface MouseScrolled {
        EventResult mouseScrolled(Minecraft client, double amountX, double amountY);
    }
}
