/*
 * Spawns a powered creeper at a spot around the player, at the configured distance with a default
 * of 4. The creeper is set to target the player, given a speed effect through Compat, and a primed
 * sound plays at its spot.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;
import dev.privalio.util.Tags;

import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;

/**
 * A charged creeper spawns near the player and targets them,
 * with a speed effect applied.
 */
public final class ChargedCreeperEvent extends AbstractEvent {

    public ChargedCreeperEvent(PrivaLioPlugin plugin) {
        super("charged_creeper", plugin);
    }

    @Override
    public void run(Player player) {
        Location spot = Compat.spotAround(player.getLocation(), opt("distance", 4.0));
        Creeper creeper = Tags.mark(player.getWorld().spawn(spot, Creeper.class));
        creeper.setPowered(true);
        creeper.setTarget(player);
        // Subtracts one from the configured level, so a level of 2 becomes 1 and any level of 1 or
        // less becomes 0.
        int speed = Math.max(0, opt("speed-level", 2) - 1);
        Compat.effect(creeper, 60, speed, "SPEED");
        Compat.sound(spot, "entity.creeper.primed", 1f, 0.8f);
    }
}
