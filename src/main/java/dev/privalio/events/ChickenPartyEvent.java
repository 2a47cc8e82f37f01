/*
 * Spawns a flock of chickens, each placed 1 to 3 blocks around the player, and makes each one a
 * baby on a coin flip. It keeps them in a list and schedules their removal after the configured
 * lifetime.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;
import dev.privalio.util.Tags;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.entity.Chicken;
import org.bukkit.entity.Player;

/** Drops a flock of chickens, some of them babies, around the player that despawn after a while. */
public final class ChickenPartyEvent extends AbstractEvent {

    public ChickenPartyEvent(PrivaLioPlugin plugin) {
        super("chicken_party", plugin);
    }

    @Override
    public void run(Player player) {
        int count = Math.max(1, opt("count", 12));
        ThreadLocalRandom rnd = ThreadLocalRandom.current();

        // Keeping the spawned chickens lets the removal task touch exactly these ones and no
        // others.
        List<Chicken> chickens = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            Chicken chicken = Tags.mark(player.getWorld().spawn(
                    Compat.spotAround(player.getLocation(), rnd.nextDouble(1.0, 3.0)), Chicken.class));
            if (rnd.nextBoolean()) chicken.setBaby();
            chickens.add(chicken);
        }
        Compat.sound(player.getLocation(), "entity.chicken.ambient", 1f, 1f);

        // Seconds are turned into ticks at 20 per second, so 30 becomes 600; the minimum is 1
        // second.
        long lifetime = Math.max(1, opt("lifetime-seconds", 30)) * 20L;
        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            for (Chicken c : chickens) {
                // Chickens that were already killed or removed are not valid and are skipped.
                if (c.isValid()) c.remove();
            }
        }, lifetime);
    }
}
