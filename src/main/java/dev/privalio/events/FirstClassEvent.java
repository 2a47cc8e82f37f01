/*
 * Gives the player diamonds, drops whatever the inventory cannot hold at their feet, then plays a
 * celebration effect two blocks above them and a challenge-complete sound.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import java.util.Map;

import org.bukkit.Color;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public final class FirstClassEvent extends AbstractEvent {

    public FirstClassEvent(PrivaLioPlugin plugin) {
        super("first_class", plugin);
    }

    @Override
    public void run(Player player) {
        // Floored at one, so a zero or negative setting still gives one diamond.
        int diamonds = Math.max(1, opt("diamonds", 2));

        Map<Integer, ItemStack> leftover = player.getInventory()
                .addItem(new ItemStack(Material.DIAMOND, diamonds));
        // addItem returns the stacks it could not place, so an empty map means everything fit and
        // nothing is dropped.
        for (ItemStack overflow : leftover.values()) {
            player.getWorld().dropItemNaturally(player.getLocation(), overflow);
        }

        Compat.celebrate(player.getLocation().add(0, 2, 0),
                Color.AQUA, Color.YELLOW);
        Compat.sound(player.getLocation(), "ui.toast.challenge_complete", 1f, 1f);
    }
}
