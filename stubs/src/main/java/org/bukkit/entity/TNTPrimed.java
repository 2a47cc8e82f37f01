// Stand-in of the Minecraft server's API: primed TNT.
package org.bukkit.entity;

import org.bukkit.Location;

public class TNTPrimed extends Entity {

    private int fuseTicks = 80;

    public TNTPrimed(Location at) {
        super(at);
    }

    public void setFuseTicks(int ticks) {
        fuseTicks = ticks;
        show("fuse " + ticks + " ticks");
    }

    public int getFuseTicks() {
        return fuseTicks;
    }
}
