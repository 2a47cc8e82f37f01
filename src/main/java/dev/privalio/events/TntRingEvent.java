/*
 * Spawns primed TNT evenly spaced on a circle around the player, marks each one through Tags.mark
 * so this plugin's entities can be recognised, and plays one priming sound at the centre.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;
import dev.privalio.util.Tags;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;

/**
 * Surround the player with primed TNT, tagged as spawned by this plugin.
 */
public final class TntRingEvent extends AbstractEvent {

    public TntRingEvent(PrivaLioPlugin plugin) {
        super("tnt_ring", plugin);
    }

    @Override
    public void run(Player player) {
        Location centre = player.getLocation();
        World world = player.getWorld();

        int count = Math.max(1, opt("count", 4));
        double radius = opt("radius", 5.0);
        // Floored at one tick.
        int fuseTicks = Math.max(1, (int) Math.round(opt("fuse-seconds", 3.0) * 20));

        // Angles step by 2π/count, so with count 4 and radius 5 the TNT sits at about (5, 0), (0,
        // 5), (-5, 0) and (0, -5) from the player, half a block up.
        for (int i = 0; i < count; i++) {
            double angle = 2 * Math.PI * i / count;
            Location at = centre.clone().add(
                    Math.cos(angle) * radius,
                    0.5,
                    Math.sin(angle) * radius);

            TNTPrimed tnt = world.spawn(at, TNTPrimed.class);
            Tags.mark(tnt);
            tnt.setFuseTicks(fuseTicks);
        }

        Compat.sound(centre, "entity.tnt.primed", 1f, 1f);
    }
}
