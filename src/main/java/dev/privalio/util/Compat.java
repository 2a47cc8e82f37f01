package dev.privalio.util;

import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.Location;
import org.bukkit.entity.Firework;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.meta.FireworkMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/**
 * Helpers for the calls whose names differ between server versions.
 */
public final class Compat {

    private Compat() {}

    /** A random spot on the horizontal circle of that radius, same world and height. */
    public static Location spotAround(Location centre, double distance) {
        double angle = ThreadLocalRandom.current().nextDouble(2 * Math.PI);
        return centre.clone().add(Math.cos(angle) * distance, 0, Math.sin(angle) * distance);
    }

    /**
     * Applies the first effect type the server knows by one of the names, e.g. NAUSEA today and
     * CONFUSION on old servers. Nothing is applied when it knows none.
     */
    public static void effect(LivingEntity target, int seconds, int amplifier, String... names) {
        for (String name : names) {
            PotionEffectType type = PotionEffectType.getByName(name);
            if (type != null) {
                target.addPotionEffect(new PotionEffect(type, seconds * 20, amplifier));
                return;
            }
        }
    }

    /** Plays a sound by its key, e.g. "entity.creeper.primed". */
    public static void sound(Location at, String key, float volume, float pitch) {
        at.getWorld().playSound(at, key, volume, pitch);
    }

    /** A marked firework that bursts in these colours at once; ProtectionListener keeps it harmless. */
    public static void celebrate(Location at, Color... colours) {
        Firework firework = Tags.mark(at.getWorld().spawn(at, Firework.class));
        FireworkMeta meta = firework.getFireworkMeta();
        meta.addEffect(FireworkEffect.builder().withColor(colours).build());
        firework.setFireworkMeta(meta);
        firework.detonate();
    }
}
