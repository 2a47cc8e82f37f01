/*
 * Teleports Steve by various causes and under various settings, then reads the trip count to see
 * whether the teleport became a trip; a trip runs two ticks after its teleport.
 */
package dev.privalio;

import static org.bukkit.event.player.PlayerTeleportEvent.TeleportCause.COMMAND;
import static org.bukkit.event.player.PlayerTeleportEvent.TeleportCause.ENDER_PEARL;
import static org.bukkit.event.player.PlayerTeleportEvent.TeleportCause.PLUGIN;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.junit.jupiter.api.Test;

/** Teleports that turn into trips, and those that do not. */
class TripTest extends PluginTest {

    /** Whether Steve's teleport there by that cause is counted as a trip. */
    boolean trip(Location to, TeleportCause cause) {
        int before = plugin.stats().get(steve);
        steve.teleport(to, cause);
        ticks(2);
        return plugin.stats().get(steve) > before;
    }

    @Test
    void teleportTurnsIntoARedirectedTrip() {
        only("sky_drop");
        steve.teleport(at(100, 64, 100), COMMAND);
        // The destination is replaced at once, 60 blocks above 64, while the count waits for the
        // second tick.
        assertEquals(124, steve.getLocation().getY());
        ticks(1);
        assertEquals(0, plugin.stats().get(steve));
        ticks(1);
        assertEquals(1, plugin.stats().get(steve));
        assertTrue(got(steve, "Steve §7got dropped from the sky"));
    }

    @Test
    void triggerRules() {
        only("drunk");
        config("cooldown-seconds", 0, "min-distance", 50);
        // An ender pearl starts no trip, though Steve still moves to 100 64 0.
        assertFalse(trip(at(100, 64, 0), ENDER_PEARL));
        assertTrue(trip(at(0, 64, 0), PLUGIN));
        // From 0 64 0 to 10 64 0 is 10 blocks, under min-distance 50.
        assertFalse(trip(at(10, 64, 0), COMMAND));
        // A change of world counts even though the coordinates are the same.
        assertTrue(trip(new Location(server.getWorld("world_nether"), 10, 64, 0), COMMAND));
        config("disabled-worlds", List.of("World"));
        // World matches the world named world, so disabled-worlds ignores case.
        assertFalse(trip(at(0, 64, 100), COMMAND));
        config("disabled-worlds", List.of(), "chance", 0);
        assertFalse(trip(at(0, 64, 200), COMMAND));
        config("chance", 100, "enabled", false);
        assertFalse(trip(at(0, 64, 300), COMMAND));
        config("enabled", true);
        steve.grant("privalio.bypass");
        assertFalse(trip(at(0, 64, 400), COMMAND));
    }

    @Test
    void cooldownHoldsUntilThePlayerLeaves() {
        only("drunk");
        assertTrue(trip(at(100, 64, 0), COMMAND));
        // The default cooldown blocks the second trip; quitting clears it, so the rejoined Steve
        // trips again.
        assertFalse(trip(at(0, 64, 0), COMMAND));
        server.quit(steve);
        steve = server.join("Steve", true);
        assertTrue(trip(at(100, 64, 0), COMMAND));
    }

    @Test
    void teleportsOfThePluginItselfStartNoTrip() {
        only("sky_drop");
        config("cooldown-seconds", 0);
        test("sky_drop");
        assertEquals(124, steve.getLocation().getY());
        // The drop's own teleport to 124 passes the other rules with cooldown 0, yet the count
        // stays 1.
        assertEquals(1, plugin.stats().get(steve));
    }

    @Test
    void pickSkipsDisabledUnweightedAndUnableEvents() {
        only("sky_drop");
        config("events.drunk.enabled", true, "events.drunk.weight", 0);
        assertEquals(1, plugin.registry().enabledCount());
        for (int i = 0; i < 20; i++) {
            assertEquals("sky_drop", plugin.registry().pickRandom(steve, at(0, 64, 0)).id());
        }
        // With weight 0 drunk is left out, and sky_drop cannot run in the nether, so pickRandom
        // returns null.
        assertNull(plugin.registry().pickRandom(steve, new Location(server.getWorld("world_nether"), 0, 64, 0)));
    }

    @Test
    void withoutBroadcastOnlyThePlayerHears() {
        Player alex = server.join("Alex", false);
        config("broadcast", false);
        test("drunk");
        assertTrue(got(steve, "one drink too many"));
        assertFalse(got(alex, "one drink too many"));
    }
}
