// Stand-in for NeoForge FML's FMLPaths: the config folder is config/ in the game directory,
// which is the working directory, as a launcher sets it.
package net.neoforged.fml.loading;

import java.nio.file.Path;

public enum FMLPaths {
    CONFIGDIR;

    public Path get() {
        return Path.of("config").toAbsolutePath();
    }
}
