// Stand-in for Minecraft's InteractionResult: how a use-block listener answered.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS, FAIL, PASS
}
