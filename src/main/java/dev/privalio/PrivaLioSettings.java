/*
 * A snapshot of the trigger settings, read from config into final fields on every reload and
 * consulted by TeleportListener on each teleport. Numbers are bounded, unknown teleport causes are
 * logged and skipped, and world names are lower-cased for case-insensitive matching.
 */
package dev.privalio;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.event.player.PlayerTeleportEvent;

/** View of the main {@code config.yml} trigger settings. */
public final class PrivaLioSettings {

    public final boolean enabled;
    public final double chancePercent;
    public final long cooldownMillis;
    public final double minDistance;
    public final Set<PlayerTeleportEvent.TeleportCause> causes;
    public final Set<String> disabledWorlds;
    public final boolean broadcast;
    public final boolean blockDamage;

    PrivaLioSettings(PrivaLioPlugin plugin, FileConfiguration cfg) {
        this.enabled = cfg.getBoolean("enabled", true);
        // Out-of-range values are clamped, so 150 becomes 100 and -5 becomes 0; a missing key
        // gives 15.
        this.chancePercent = clamp(cfg.getDouble("chance", 15.0), 0, 100);
        // Negative seconds become 0, and the default of 10 seconds becomes 10000 ms.
        this.cooldownMillis = Math.max(0, cfg.getLong("cooldown-seconds", 10)) * 1000L;
        this.minDistance = Math.max(0, cfg.getDouble("min-distance", 0));
        this.broadcast = cfg.getBoolean("broadcast", true);
        this.blockDamage = cfg.getBoolean("block-damage", false);

        // Starts empty, so if trigger-causes is missing or holds only unknown names, no teleport
        // matches and nothing ever triggers.
        this.causes = EnumSet.noneOf(PlayerTeleportEvent.TeleportCause.class);
        for (String name : cfg.getStringList("trigger-causes")) {
            try {
                // Names are trimmed and upper-cased, so " ender_pearl " resolves to ENDER_PEARL.
                causes.add(PlayerTeleportEvent.TeleportCause.valueOf(name.trim().toUpperCase(Locale.ROOT)));
            } catch (IllegalArgumentException ex) {
                plugin.getLogger().warning("Unknown teleport cause in config: " + name);
            }
        }

        this.disabledWorlds = new HashSet<>();
        for (String w : cfg.getStringList("disabled-worlds")) {
            // Stored lower-case because the listener lower-cases the destination world name before
            // looking it up.
            disabledWorlds.add(w.toLowerCase(Locale.ROOT));
        }
    }

    private static double clamp(double v, double min, double max) {
        return Math.max(min, Math.min(max, v));
    }
}
