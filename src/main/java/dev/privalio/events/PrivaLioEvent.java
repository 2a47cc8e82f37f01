package dev.privalio.events;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A single JET LAG event.
 *
 * <p>All hooks except {@link #id()} and {@link #run(Player)} have defaults, so an event
 * only overrides what it needs.
 */
public interface PrivaLioEvent {

    /** Event id, e.g. {@code lightning}. */
    String id();

    /**
     * Whether this event can run for the player at the given destination.
     */
    default boolean canRun(Player player, Location destination) {
        // By default nothing rules the event out.
        return true;
    }

    /**
     * Where the player is really sent instead of the planned destination.
     * Null means no change.
     */
    default Location redirect(Player player, Location destination) {
        // The default keeps the planned destination.
        return null;
    }

    /**
     * Ticks to wait before the event is announced. Defaults to 0.
     */
    default long announceDelayTicks() {
        // The default announces without waiting.
        return 0L;
    }

    /**
     * Run the event for the player.
     */
    void run(Player player);
}
