/*
 * Spawns a stack of falling anvils above the player. The first is directly overhead, the rest are
 * scattered up to 2 blocks sideways, and each is 1.5 blocks higher than the one before. The
 * starting height is lowered to sit under any solid block above the player.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Tags;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.FallingBlock;
import org.bukkit.entity.Player;

/** Drops a column of anvils on the player from above. */
public final class AnvilRainEvent extends AbstractEvent {

    public AnvilRainEvent(PrivaLioPlugin plugin) {
        super("anvil_rain", plugin);
    }

    @Override
    public void run(Player player) {
        Location base = player.getLocation();
        World world = player.getWorld();
        // At least one anvil, and a wanted height of at least 3 before the ceiling check.
        int count = Math.max(1, opt("count", 5));
        int height = clearHeight(base, Math.max(3, opt("height", 12)));
        ThreadLocalRandom rnd = ThreadLocalRandom.current();

        for (int i = 0; i < count; i++) {
            // Only the first anvil is exactly above the player, so at least one drop is aimed
            // straight down.
            double dx = i == 0 ? 0 : rnd.nextDouble(-2, 2);
            double dz = i == 0 ? 0 : rnd.nextDouble(-2, 2);
            // With a height of 12 and a count of 5, the anvils start 12, 13.5, 15, 16.5 and 18
            // blocks above the feet.
            Location spot = base.clone().add(dx, height + i * 1.5, dz);
            FallingBlock anvil = Tags.mark(world.spawnFallingBlock(spot, Material.ANVIL.createBlockData()));
            // No item drops if an anvil cannot be placed when it lands.
            anvil.setDropItem(false);
            anvil.setHurtEntities(true);
        }
    }

    /** Caps the drop height just below the first solid block above the player. */
    private static int clearHeight(Location base, int wanted) {
        World world = base.getWorld();
        // The scan starts 2 above the feet, above head height. A solid block at dy 5 gives 4, and
        // one at dy 2 or 3 still gives 2.
        for (int dy = 2; dy <= wanted; dy++) {
            if (world.getBlockAt(base.getBlockX(), base.getBlockY() + dy, base.getBlockZ()).getType().isSolid()) {
                return Math.max(2, dy - 1);
            }
        }
        // No solid block was found up to the wanted height, so the full height is used.
        return wanted;
    }
}
