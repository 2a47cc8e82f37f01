package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * A visual lightning strike at the player's current location, with optional damage and fire.
 */
public final class LightningEvent extends AbstractEvent {

    public LightningEvent(PrivaLioPlugin plugin) {
        super("lightning", plugin);
    }

    @Override
    public void run(Player player) {
        Location here = player.getLocation();
        // Visual only; the strike itself does no harm, and the damage and fire below come from
        // config.
        player.getWorld().strikeLightningEffect(here);

        double damage = opt("damage", 4.0);
        if (damage > 0) {
            player.damage(damage);
        }
        // Seconds to ticks at 20 per second, e.g. the default 3 gives 60. Applied even when damage
        // is zero.
        player.setFireTicks(opt("fire-seconds", 3) * 20);
    }
}
