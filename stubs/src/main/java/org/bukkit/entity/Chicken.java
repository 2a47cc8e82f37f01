// Stand-in of the Minecraft server's API: a chicken.
package org.bukkit.entity;

import org.bukkit.Location;

public class Chicken extends LivingEntity {

    public Chicken(Location at) {
        super(at);
    }

    public void setBaby() {
        show("is a baby");
    }
}
