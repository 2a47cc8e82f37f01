// Stand-in of the Minecraft server's API: a player's 36 slots; 0-8 are the hotbar, the main hand holds slot 0.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {

    private final Player owner;
    private final ItemStack[] slots = new ItemStack[36];

    public PlayerInventory(Player owner) {
        this.owner = owner;
    }

    public ItemStack getItem(int slot) {
        return slots[slot];
    }

    public void setItem(int slot, ItemStack item) {
        slots[slot] = item;
        System.out.println(owner + " slot " + slot + " holds " + (item == null ? "nothing" : item));
    }

    public ItemStack getItemInMainHand() {
        // Always reads slot 0; Bukkit reads the selected hotbar slot.
        return slots[0] == null ? new ItemStack(Material.AIR, 0) : slots[0];
    }

    public void setItemInMainHand(ItemStack item) {
        setItem(0, item);
    }

    /** Fills matching stacks, then empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int rest = items[i].getAmount();
            int max = items[i].getType().getMaxStackSize();
            // Fills in slot order, so an earlier empty slot beats a partial stack; Bukkit fills
            // partial stacks first.
            for (int slot = 0; slot < slots.length && rest > 0; slot++) {
                ItemStack s = slots[slot];
                int room = s == null ? max : s.getType() == items[i].getType() ? max - s.amount : 0;
                if (room <= 0) continue;
                int moved = Math.min(room, rest);
                rest -= moved;
                setItem(slot, new ItemStack(items[i].getType(), (s == null ? 0 : s.amount) + moved));
            }
            if (rest > 0) left.put(i, new ItemStack(items[i].getType(), rest));
        }
        return left;
    }
}
