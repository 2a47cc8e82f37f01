// Stand-in of the Minecraft server's API: an entity with health, fire and potion effects.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.potion.PotionEffect;

public class LivingEntity extends Entity {

    private double health = 20;
    private int fireTicks;
    private boolean ai = true;
    private final List<PotionEffect> effects = new ArrayList<>();

    public LivingEntity(Location at) {
        super(at);
    }

    protected LivingEntity(Location at, UUID id) {
        super(at, id);
    }

    public void damage(double amount) {
        // Lowers health only, firing no damage event and killing nothing, unlike Bukkit.
        health = Math.max(0, health - amount);
        show("takes " + amount + " damage, health " + health);
    }

    public double getHealth() {
        return health;
    }

    public void setFireTicks(int ticks) {
        fireTicks = ticks;
        show("burns for " + ticks + " ticks");
    }

    public int getFireTicks() {
        return fireTicks;
    }

    public boolean addPotionEffect(PotionEffect effect) {
        // Bukkit keeps one effect per type; this appends duplicates.
        effects.add(effect);
        show("gets " + effect);
        return true;
    }

    public List<PotionEffect> getActivePotionEffects() {
        return effects;
    }

    public void setAI(boolean ai) {
        this.ai = ai;
        show("AI " + (ai ? "on" : "off"));
    }

    public boolean hasAI() {
        return ai;
    }
}
