/*
 * On each teleport, runs a chain of early-return checks: enabled flag, cause, suppression, bypass
 * permission, disabled world, minimum distance, per-player cooldown and a chance roll. It then
 * picks a weighted event, may rewrite the destination, and schedules the event to fire
 * ARRIVAL_DELAY_TICKS later. Cooldown times are kept per UUID and dropped when the player quits.
 */
package dev.privalio;

import dev.privalio.events.PrivaLioEvent;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerTeleportEvent;

/** Decides whether a teleport turns into a jet-lag round trip. */
public final class TeleportListener implements Listener {

    /** Wait this long after arrival before an event fires, so it lands on the player. */
    public static final long ARRIVAL_DELAY_TICKS = 2L;

    private final PrivaLioPlugin plugin;
    /**
     * Holds the millisecond time of each player's last successful trigger; an entry is written
     * only when an event was actually picked.
     */
    private final Map<UUID, Long> lastTrigger = new HashMap<>();

    public TeleportListener(PrivaLioPlugin plugin) {
        this.plugin = plugin;
    }

    /**
     * ignoreCancelled skips teleports that another listener has already cancelled.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onTeleport(PlayerTeleportEvent event) {
        PrivaLioSettings s = plugin.settings();
        if (!s.enabled) return;

        Player player = event.getPlayer();
        Location to = event.getTo();
        if (to == null || to.getWorld() == null) return;

        if (!s.causes.contains(event.getCause())) return;
        // The registry's manual trigger marks the player during its own teleport, so that teleport
        // cannot chain into another event.
        if (plugin.registry().isSuppressed(player)) return;
        if (player.hasPermission("privalio.bypass")) return;
        if (s.disabledWorlds.contains(to.getWorld().getName().toLowerCase(Locale.ROOT))) return;
        if (!farEnough(event.getFrom(), to, s.minDistance)) return;

        long now = System.currentTimeMillis();
        Long last = lastTrigger.get(player.getUniqueId());
        // With a 10000 ms cooldown and a last trigger 4000 ms ago, the teleport is ignored.
        if (last != null && now - last < s.cooldownMillis) return;

        // nextDouble(100.0) falls in [0, 100), so a chance of 15 passes for rolls below 15; a
        // chance of 0 never passes and 100 always does.
        if (ThreadLocalRandom.current().nextDouble(100.0) >= s.chancePercent) return;

        PrivaLioEvent picked = plugin.registry().pickRandom(player, to);
        // pickRandom returns null when no event has a positive weight and accepts this
        // destination.
        if (picked == null) return;

        // Recorded before the redirect and the delayed run, so the cooldown holds even if the
        // event later fails.
        lastTrigger.put(player.getUniqueId(), now);
        // Changing the event's destination alters this same teleport instead of starting a new
        // one, so the listener is not re-entered.
        Location redirected = picked.redirect(player, to);
        if (redirected != null) {
            event.setTo(redirected);
        }

        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // The player may leave during the delay, and the event is then skipped.
            if (player.isOnline()) plugin.registry().fire(picked, player);
        }, ARRIVAL_DELAY_TICKS);
    }

    @EventHandler
    public void onQuit(PlayerQuitEvent event) {
        lastTrigger.remove(event.getPlayer().getUniqueId());
    }

    private static boolean farEnough(Location from, Location to, double min) {
        // A minimum of 0 or less turns the distance check off.
        if (min <= 0) return true;
        // A cross-world or unknown origin always counts as far enough, since Bukkit's
        // distanceSquared throws for locations in different worlds.
        if (from == null || from.getWorld() == null || !from.getWorld().equals(to.getWorld())) {
            return true;
        }
        // Squared values avoid a square root; a minimum of 100 needs a distanceSquared of at least
        // 10000.
        return from.distanceSquared(to) >= min * min;
    }
}
