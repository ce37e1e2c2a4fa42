// Stand-in for Architectury's EnvExecutor: the host is a client when it has started a Minecraft
// client.
package dev.architectury.utils;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;

public final class EnvExecutor {
    private EnvExecutor() {
    }

    public static void runInEnv(Env env, Supplier<Runnable> task) {
        // Architectury asks the platform, not whether a Minecraft object exists.
        if (env == (Minecraft.getInstance() != null ? Env.CLIENT : Env.SERVER)) task.get().run();
    }
}
