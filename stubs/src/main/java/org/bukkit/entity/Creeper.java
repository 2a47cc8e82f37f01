// Stand-in of the Minecraft server's API: a creeper.
package org.bukkit.entity;

import org.bukkit.Location;

public class Creeper extends LivingEntity {

    private boolean powered;
    private LivingEntity target;
    private int explosionRadius = 3;

    public Creeper(Location at) {
        super(at);
    }

    public void setPowered(boolean powered) {
        this.powered = powered;
        show("powered " + powered);
    }

    public boolean isPowered() {
        return powered;
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
        show("targets " + target);
    }

    public LivingEntity getTarget() {
        return target;
    }

    public void setExplosionRadius(int radius) {
        // Takes negative radii, unlike Bukkit, which rejects them with IllegalArgumentException.
        explosionRadius = radius;
        show("explosion radius " + radius);
    }

    public int getExplosionRadius() {
        return explosionRadius;
    }
}
