// Stand-in for Minecraft's client: its player and the state of the Shift and Ctrl keys, both set
// by the host as the game's input handling would.
package net.minecraft.client;

import net.minecraft.world.entity.player.Player;

public class Minecraft {
    private static Minecraft instance;

    public Player player;
    private boolean shiftDown;
    private boolean controlDown;

    public Minecraft() {
        instance = this;
    }

    public static Minecraft getInstance() {
        return instance;
    }

    public void pressKeys(boolean shift, boolean control) {
        this.shiftDown = shift;
        this.controlDown = control;
    }

    public boolean hasShiftDown() {
        return shiftDown;
    }

    public boolean hasControlDown() {
        return controlDown;
    }
}
