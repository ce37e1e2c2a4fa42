// Stand-in for Minecraft's RegistryFriendlyByteBuf: a byte queue written and read as the game's
// packets are (booleans as one byte, VarInts in 7-bit groups).
package net.minecraft.network;

import java.util.ArrayDeque;

public class RegistryFriendlyByteBuf {
    private final ArrayDeque<Byte> bytes = new ArrayDeque<>();

    public void writeBoolean(boolean value) {
        bytes.add((byte) (value ? 1 : 0));
    }

    public boolean readBoolean() {
        return bytes.remove() != 0;
    }

    public void writeVarInt(int value) {
        while ((value & ~0x7F) != 0) {
            bytes.add((byte) (value & 0x7F | 0x80));
            value >>>= 7;
        }
        bytes.add((byte) value);
    }

    public int readVarInt() {
        int value = 0;
        for (int shift = 0; ; shift += 7) {
            byte b = bytes.remove();
            value |= (b & 0x7F) << shift;
            // Unlike Minecraft, never throws on a VarInt over five bytes.
            if ((b & 0x80) == 0) return value;
        }
    }
}
