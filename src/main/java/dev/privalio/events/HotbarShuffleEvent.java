/*
 * Randomly reorders the nine hotbar slots of the player's inventory, then plays a low-pitched
 * pickup sound.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public final class HotbarShuffleEvent extends AbstractEvent {

    public HotbarShuffleEvent(PrivaLioPlugin plugin) {
        super("hotbar_shuffle", plugin);
    }

    @Override
    public void run(Player player) {
        PlayerInventory inv = player.getInventory();
        List<ItemStack> hotbar = new ArrayList<>();
        // Slots 0 to 8 are the hotbar; empty slots go into the list as well, so gaps move along
        // with items.
        for (int slot = 0; slot < 9; slot++) {
            hotbar.add(inv.getItem(slot));
        }
        Collections.shuffle(hotbar);
        // Writing the permuted list back over the same nine slots keeps every item, with none lost
        // or duplicated.
        for (int slot = 0; slot < 9; slot++) {
            inv.setItem(slot, hotbar.get(slot));
        }

        Compat.sound(player.getLocation(), "entity.item.pickup", 1f, 0.6f);
    }
}
