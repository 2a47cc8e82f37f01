/*
 * Places a creeper about two blocks behind the direction the player faces, with no AI and an
 * explosion radius of 0, and plays a primed sound. After fuse-ticks, at least 10, the creeper is
 * removed and a celebration effect plays where it stood, if it still exists.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;
import dev.privalio.util.Tags;

import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.Player;
import org.bukkit.util.Vector;

/**
 * A harmless creeper spawns behind the player, "primes", then pops
 * with a celebration effect instead of exploding.
 */
public final class FakeCreeperEvent extends AbstractEvent {

    public FakeCreeperEvent(PrivaLioPlugin plugin) {
        super("fake_creeper", plugin);
    }

    @Override
    public void run(Player player) {
        Location here = player.getLocation();
        // Y is zeroed so that looking up or down does not push the spot into the ground or the
        // sky.
        Vector facing = here.getDirection().setY(0);
        // Looking straight up or down leaves an almost zero horizontal vector that cannot be
        // normalized, so a random spot 2 blocks away is used instead.
        Location spot = facing.lengthSquared() < 1.0E-4
                ? Compat.spotAround(here, 2.0)
                : Compat.spotAround(here.clone().subtract(facing.normalize().multiply(2)), 0.5);

        Creeper creeper = Tags.mark(player.getWorld().spawn(spot, Creeper.class));
        // With a radius of 0 and no AI, the creeper neither moves nor does damage.
        creeper.setExplosionRadius(0);
        creeper.setAI(false);
        Compat.sound(spot, "entity.creeper.primed", 1.5f, 1f);

        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // The creeper may have been killed or unloaded during the fuse, and then nothing
            // happens.
            if (!creeper.isValid()) return;
            // The location is taken before removal, one block above the feet.
            Location pop = creeper.getLocation().add(0, 1, 0);
            creeper.remove();
            Compat.celebrate(pop, Color.LIME, Color.WHITE);
        }, Math.max(10, opt("fuse-ticks", 30)));
    }
}
