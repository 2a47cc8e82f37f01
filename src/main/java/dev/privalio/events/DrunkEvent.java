/*
 * Gives the player nausea and slowness through Compat for the same number of seconds, at least 1,
 * and plays a burp sound at their location.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import org.bukkit.entity.Player;

/** Applies the "drunk" screen wobble via nausea plus slowness. */
public final class DrunkEvent extends AbstractEvent {

    public DrunkEvent(PrivaLioPlugin plugin) {
        super("drunk", plugin);
    }

    @Override
    public void run(Player player) {
        int seconds = Math.max(1, opt("seconds", 10));
        Compat.effect(player, seconds, 0, "NAUSEA", "CONFUSION");
        Compat.effect(player, seconds, 1, "SLOWNESS", "SLOW");
        Compat.sound(player.getLocation(), "entity.player.burp", 1f, 0.8f);
    }
}
