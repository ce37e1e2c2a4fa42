/*
 * Holds two server-side settings, the chain-length limit and the container blacklist, read from a
 * key=value file in the platform config directory. load writes a commented default file when none
 * exists; otherwise it scans the lines once per key, clamping the length and parsing the blacklist
 * as a one-line string array. Any I/O error falls back to the defaults. The getters load lazily on
 * first use, and load replaces each volatile static as a whole.
 */
package net.drameto.fast_inventory.config;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.state.BlockState;
import net.drameto.fast_inventory.platform.Platform;

/**
 * Common (both-side) mod config. Lives in the loader's config directory (see
 * {@link Platform#getConfigDirectory()}), never in a per-world save -- so its values are decided
 * server-admin-side (or, in singleplayer, by whoever owns that machine's Minecraft install), and a
 * remote client's modified local file is simply ignored whenever it talks to a server running
 * this mod: the server only ever reads its own copy.
 *
 * Kept deliberately tiny (a simple key=value reader/writer) rather than pulling in a config library.
 */
public final class FastInventoryConfig {
    /**
     * Despite the .toml name, the line scanner below reads this file and understands only comment
     * lines, key = value lines and one-line string arrays.
     */
    private static final String FILE_NAME = "fastinventory_common.toml";
    private static final String KEY_MAX_CHAIN_LENGTH = "max-chain-length";
    private static final String KEY_BLACKLIST = "container-blacklist";
    /**
     * Any value read from the file is clamped by clamp into
     * MIN_MAX_CHAIN_LENGTH..MAX_MAX_CHAIN_LENGTH, which is 1..256.
     */
    private static final int DEFAULT_MAX_CHAIN_LENGTH = 16;
    private static final int MIN_MAX_CHAIN_LENGTH = 1;
    private static final int MAX_MAX_CHAIN_LENGTH = 256;
    /**
     * Written into a new file, and used whenever the blacklist key is missing or not bracketed, or
     * the file can't be read.
     */
    private static final List<String> DEFAULT_BLACKLIST = List.of("lootr:chest");

    /**
     * Set only by load; the getters check it so that a call made before the mod's init still reads
     * the file first.
     */
    private static volatile boolean loaded = false;
    private static volatile int maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
    /**
     * load replaces this set rather than mutating it; LinkedHashSet keeps the file's entry order
     * and drops duplicates.
     */
    private static volatile Set<String> blacklist = new LinkedHashSet<>(DEFAULT_BLACKLIST);

    private FastInventoryConfig() {
    }

    /** (Re)reads the config file, creating it with defaults first if it doesn't exist yet. */
    public static synchronized void load() {
        Path file = Platform.getConfigDirectory().resolve(FILE_NAME);
        try {
            if (!Files.exists(file)) {
                // After writing the default file, the in-memory values are set straight to the
                // defaults instead of re-reading what was just written.
                writeDefault(file);
                maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
                blacklist = new LinkedHashSet<>(DEFAULT_BLACKLIST);
            } else {
                // Each reader rescans the whole file and takes the first line whose key matches;
                // e.g. max-chain-length = 0 reads 0 and clamps to 1, while 300 becomes 256.
                maxChainLength = clamp(readMaxChainLength(file));
                blacklist = readBlacklist(file);
            }
        } catch (IOException e) {
            maxChainLength = DEFAULT_MAX_CHAIN_LENGTH;
            blacklist = new LinkedHashSet<>(DEFAULT_BLACKLIST);
        }
        loaded = true;
    }

    public static int getMaxChainLength() {
        // The lazy load covers callers that run before init has loaded the config.
        if (!loaded) {
            load();
        }
        return maxChainLength;
    }

    public static boolean isBlacklisted(String blockId) {
        if (!loaded) {
            load();
        }
        // Matching is an exact, case-sensitive string comparison against the ids as written in the
        // file.
        return blacklist.contains(blockId);
    }

    public static boolean isBlacklisted(BlockState state) {
        // The registry key prints as namespace:path, the same form that the blacklist entries use.
        Identifier blockId = BuiltInRegistries.BLOCK.getKey(state.getBlock());
        return isBlacklisted(blockId.toString());
    }

    /**
     * e.g. 0 becomes 1, 300 becomes 256 and 16 stays 16.
     */
    private static int clamp(int value) {
        return Math.max(MIN_MAX_CHAIN_LENGTH, Math.min(MAX_MAX_CHAIN_LENGTH, value));
    }

    private static int readMaxChainLength(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines) {
            String trimmed = line.trim();
            // Blank lines and #-comment lines are skipped before looking for '='.
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            int eq = trimmed.indexOf('=');
            if (eq < 0) {
                continue;
            }
            // Only the text before the first '=' is the key; everything after it is the value.
            String key = trimmed.substring(0, eq).trim();
            if (!key.equals(KEY_MAX_CHAIN_LENGTH)) {
                continue;
            }
            String rawValue = trimmed.substring(eq + 1).trim();
            try {
                // A non-numeric value such as 16x returns the default 16 and does not go on to
                // later lines with the same key.
                return Integer.parseInt(rawValue);
            } catch (NumberFormatException e) {
                return DEFAULT_MAX_CHAIN_LENGTH;
            }
        }
        return DEFAULT_MAX_CHAIN_LENGTH;
    }

    private static Set<String> readBlacklist(Path file) throws IOException {
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (String line : lines) {
            String trimmed = line.trim();
            if (trimmed.isEmpty() || trimmed.startsWith("#")) {
                continue;
            }
            int eq = trimmed.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = trimmed.substring(0, eq).trim();
            if (!key.equals(KEY_BLACKLIST)) {
                continue;
            }
            String rawValue = trimmed.substring(eq + 1).trim();
            // The first blacklist line decides: a value without brackets gives the defaults, but
            // an empty [] gives an empty set, so nothing is blacklisted.
            return parseArray(rawValue);
        }
        return new LinkedHashSet<>(DEFAULT_BLACKLIST);
    }

    /** Parses a single-line TOML string array such as {@code ["a:b", "c:d"]}; falls back to the defaults if malformed. */
    private static Set<String> parseArray(String rawValue) {
        if (!rawValue.startsWith("[") || !rawValue.endsWith("]")) {
            return new LinkedHashSet<>(DEFAULT_BLACKLIST);
        }
        // Example: ["a:b", c:d, ""] yields {a:b, c:d}, because quotes are stripped only when
        // present at both ends and empty entries are dropped.
        String inner = rawValue.substring(1, rawValue.length() - 1).trim();
        Set<String> result = new LinkedHashSet<>();
        if (inner.isEmpty()) {
            return result;
        }
        // Splitting on every comma means a single entry cannot contain a comma, even inside
        // quotes.
        for (String entry : inner.split(",")) {
            String value = entry.trim();
            if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                value = value.substring(1, value.length() - 1);
            }
            if (!value.isEmpty()) {
                result.add(value);
            }
        }
        return result;
    }

    private static void writeDefault(Path file) throws IOException {
        // Creates any missing parent directories; a bare file name with no parent skips this step.
        if (file.getParent() != null) {
            Files.createDirectories(file.getParent());
        }
        List<String> lines = List.of(
                "# Fast Inventory - common configuration",
                "#",
                "# This file lives wherever item transfers actually happen: a dedicated server, or the",
                "# integrated server for singleplayer. When connected to a remote server, that server's",
                "# own copy of this file is always what gets enforced -- a client cannot raise this limit",
                "# by editing their own local copy.",
                "",
                "# Maximum number of physically-connected containers (touching face to face, any mix of",
                "# chests, barrels, shulker boxes, hoppers, furnaces, dispensers/droppers, or modded",
                "# containers) that shift/ctrl+scroll pools together as one combined inventory when",
                "# depositing into or withdrawing from a chain of containers.",
                KEY_MAX_CHAIN_LENGTH + " = " + DEFAULT_MAX_CHAIN_LENGTH,
                "",
                "# Container block ids (\"namespace:path\") that fast-scroll deposit/withdraw and",
                "# container chaining must never touch. lootr:chest is blacklisted by default because",
                "# each player gets their own randomized, per-player loot copy of it, which this mod's",
                "# scroll-transfer/chaining behavior isn't compatible with.",
                KEY_BLACKLIST + " = " + defaultBlacklistToml()
        );
        // The lines use the same key = value shape the readers scan, so a freshly written file
        // reads back as exactly the defaults.
        Files.write(file, lines, StandardCharsets.UTF_8);
    }

    /**
     * Builds the array text; e.g. one default entry x becomes ["x"] and two entries x, y become
     * ["x", "y"].
     */
    private static String defaultBlacklistToml() {
        StringBuilder sb = new StringBuilder("[");
        boolean first = true;
        for (String entry : DEFAULT_BLACKLIST) {
            if (!first) {
                sb.append(", ");
            }
            first = false;
            sb.append('"').append(entry).append('"');
        }
        return sb.append(']').toString();
    }
}
