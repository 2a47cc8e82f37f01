/*
 * Keeps every trip event keyed by id in registration order, along with a weight map that load
 * rebuilds on each reload. pickRandom draws by weight among events that have a positive weight and
 * accept the destination. fire runs an event, counts it and announces it. trigger is the manual
 * path behind the test command; it does its own teleport while the player is marked as suppressed,
 * so TeleportListener does not react to it.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.TeleportListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;

/** Holds all trip events, picks one by weight, and runs the full round trip. */
public final class EventRegistry {

    private final PrivaLioPlugin plugin;
    /**
     * A LinkedHashMap keeps registration order, which sets both the order of ids() and the scan
     * order of the weighted pick.
     */
    private final Map<String, PrivaLioEvent> events = new LinkedHashMap<>();
    /**
     * Empty until load runs, and while it is empty enabledCount is 0 and pickRandom returns null.
     */
    private final Map<String, Integer> weights = new HashMap<>();
    /**
     * Holds only the players that trigger is teleporting at this moment.
     */
    private final Set<UUID> suppressed = new HashSet<>();

    public EventRegistry(PrivaLioPlugin plugin) {
        this.plugin = plugin;
        register(new ChargedCreeperEvent(plugin));
        register(new LightningEvent(plugin));
        register(new TntRingEvent(plugin));
        register(new AnvilRainEvent(plugin));
        register(new SkyDropEvent(plugin));
        register(new FakeCreeperEvent(plugin));
        register(new FakeBanEvent(plugin));
        register(new ChickenPartyEvent(plugin));
        register(new WrongDestinationEvent(plugin));
        register(new HotbarShuffleEvent(plugin));
        register(new DrunkEvent(plugin));
        register(new FirstClassEvent(plugin));
    }

    private void register(PrivaLioEvent event) {
        // Registering a second event with the same id replaces the first.
        events.put(event.id(), event);
    }

    /** Reads per-event weights from config. */
    public void load(FileConfiguration cfg) {
        weights.clear();
        for (String id : events.keySet()) {
            // Missing keys mean enabled with a weight of 10; a disabled event or a negative weight
            // stores 0, which keeps the event out of every pick.
            boolean enabled = cfg.getBoolean("events." + id + ".enabled", true);
            int weight = cfg.getInt("events." + id + ".weight", 10);
            weights.put(id, enabled ? Math.max(0, weight) : 0);
        }
    }

    public int enabledCount() {
        int n = 0;
        for (int w : weights.values()) {
            if (w > 0) n++;
        }
        return n;
    }

    public List<String> ids() {
        // Returns a copied list that cannot be modified, so callers cannot change the registry
        // through it.
        return Collections.unmodifiableList(new ArrayList<>(events.keySet()));
    }

    public PrivaLioEvent byId(String id) {
        return events.get(id);
    }

    /** True while the plugin itself is repositioning this player (never re-trigger then). */
    public boolean isSuppressed(Player player) {
        return suppressed.contains(player.getUniqueId());
    }

    /** Picks a weighted-random event that is currently usable for this player. */
    public PrivaLioEvent pickRandom(Player player, Location destination) {
        List<PrivaLioEvent> pool = new ArrayList<>();
        int total = 0;
        for (PrivaLioEvent e : events.values()) {
            int w = weights.getOrDefault(e.id(), 0);
            // Only eligible events enter the pool, so the total counts only their weights.
            if (w > 0 && e.canRun(player, destination)) {
                pool.add(e);
                total += w;
            }
        }
        if (total == 0) return null;
        // With weights A=10, B=5 and C=5, total is 20. A roll of 12 leaves 2 after A and -3 after
        // B, so B wins; each event owns a band of rolls as wide as its weight.
        int roll = ThreadLocalRandom.current().nextInt(total);
        for (PrivaLioEvent e : pool) {
            roll -= weights.get(e.id());
            if (roll < 0) return e;
        }
        // Reached only if the subtractions never go below zero, which cannot happen while roll is
        // below total; the last event is the fallback.
        return pool.get(pool.size() - 1);
    }

    /** Runs the event on its victim, counts it, then announces it (optionally delayed). */
    public void fire(PrivaLioEvent event, Player player) {
        // Catches any Throwable, so a failing event is logged but neither counted nor announced,
        // and the error does not propagate to the scheduler task.
        try {
            event.run(player);
        } catch (Throwable t) {
            plugin.getLogger().warning("Event '" + event.id() + "' failed: " + t);
            return;
        }
        // Counted only after a successful run.
        plugin.stats().increment(player);

        Runnable announce = () -> {
            // Settings are read when the announcement runs, so a reload during the delay changes
            // the broadcast choice.
            String msg = plugin.messages().prefixed("events." + event.id(), "player", player.getName());
            if (plugin.settings().broadcast) {
                plugin.getServer().broadcastMessage(msg);
            } else if (player.isOnline()) {
                player.sendMessage(msg);
            }
        };
        // FakeBanEvent returns 80 ticks here, so its announcement arrives together with the
        // reveal.
        long delay = event.announceDelayTicks();
        if (delay > 0) {
            plugin.getServer().getScheduler().runTaskLater(plugin, announce, delay);
        } else {
            announce.run();
        }
    }

    /**
     * Runs an event on a player for manual testing. Bypasses weights and cooldowns entirely.
     *
     * @return false only when the event cannot run at the player's location
     */
    public boolean trigger(PrivaLioEvent event, Player player) {
        Location here = player.getLocation();
        // The player's current location stands in for the destination, since there is no real
        // teleport here.
        if (!event.canRun(player, here)) return false;

        Location redirected = event.redirect(player, here);
        if (redirected != null) {
            // The mark is added before the teleport and removed in finally, so a throwing teleport
            // cannot leave the player suppressed for good.
            suppressed.add(player.getUniqueId());
            try {
                player.teleport(redirected);
            } finally {
                suppressed.remove(player.getUniqueId());
            }
        }
        // Uses the same delay as the listener path, so tests behave like real trips.
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            if (player.isOnline()) fire(event, player);
        }, TeleportListener.ARRIVAL_DELAY_TICKS);
        return true;
    }
}
