// Stand-in for NeoForge's TriState: deny, or leave it to the default.
package net.neoforged.neoforge.common.util;

public enum TriState {
    /**
     * NeoForge's TriState also has TRUE.
     */
    DEFAULT, FALSE
}
