// Stand-in of the Minecraft server's API: a firework rocket.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.inventory.meta.FireworkMeta;

public class Firework extends Entity {

    private FireworkMeta meta = new FireworkMeta();

    public Firework(Location at) {
        super(at);
    }

    public FireworkMeta getFireworkMeta() {
        return meta;
    }

    public void setFireworkMeta(FireworkMeta meta) {
        this.meta = meta;
    }

    public void detonate() {
        // Explodes at once; Bukkit waits for the next tick.
        show("detonates: " + meta);
        remove();
    }
}
