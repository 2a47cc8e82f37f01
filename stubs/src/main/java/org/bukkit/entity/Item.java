// Stand-in of the Minecraft server's API: an item lying in the world.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.ItemStack;

public class Item extends Entity {

    private final ItemStack stack;

    public Item(Location at, ItemStack stack) {
        super(at);
        this.stack = stack;
    }

    @Override
    public String toString() {
        return super.toString() + " (" + stack + ")";
    }
}
