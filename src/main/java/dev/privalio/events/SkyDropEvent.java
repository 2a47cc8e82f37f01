package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

/**
 * Sends the player high above the destination with a water bucket in hand.
 */
public final class SkyDropEvent extends AbstractEvent {

    public SkyDropEvent(PrivaLioPlugin plugin) {
        super("sky_drop", plugin);
    }

    /**
     * Not available in the Nether or when the destination has no world.
     */
    @Override
    public boolean canRun(Player player, Location destination) {
        // redirect reads this world without a null check, so a destination with no world must be
        // rejected here.
        World world = destination.getWorld();
        return world != null && world.getEnvironment() != World.Environment.NETHER;
    }

    /**
     * Raises the destination by the configured height, capped just below the world's
     * maximum height.
     */
    @Override
    public Location redirect(Player player, Location destination) {
        Location up = destination.clone().add(0, opt("height", 60), 0);
        // The ceiling is two below max height. E.g. max 320, destination Y 300 plus the default 60
        // gives 360, clamped to 318.
        double ceiling = destination.getWorld().getMaxHeight() - 2;
        if (up.getY() > ceiling) {
            up.setY(ceiling);
        }
        return up;
    }

    @Override
    public void run(Player player) {
        PlayerInventory inv = player.getInventory();

        // The water bucket replaces whatever was in the main hand.
        ItemStack held = inv.getItemInMainHand();
        inv.setItemInMainHand(new ItemStack(Material.WATER_BUCKET));
        // Null or air means the hand was empty, so nothing needs returning.
        if (held != null && held.getType() != Material.AIR) {
            // Whatever does not fit back into the inventory is dropped rather than lost.
            for (ItemStack left : inv.addItem(held).values()) {
                player.getWorld().dropItemNaturally(player.getLocation(), left);
            }
        }

        player.sendTitle(
                plugin.messages().get("titles.sky-drop.title"),
                plugin.messages().get("titles.sky-drop.subtitle"),
                5, 50, 10);
        Compat.sound(player.getLocation(), "entity.elytra.flying", 1f, 1f);
    }
}
