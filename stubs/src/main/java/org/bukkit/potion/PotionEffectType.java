// Stand-in of the Minecraft server's API: the kinds of potion effect, by today's names.
package org.bukkit.potion;

import java.util.Map;

public final class PotionEffectType {

    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType SLOWNESS = new PotionEffectType("SLOWNESS");
    public static final PotionEffectType NAUSEA = new PotionEffectType("NAUSEA");

    private static final Map<String, PotionEffectType> BY_NAME =
            Map.of("SPEED", SPEED, "SLOWNESS", SLOWNESS, "NAUSEA", NAUSEA);

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
    }

    /** Null for a name this server does not know. */
    public static PotionEffectType getByName(String name) {
        return BY_NAME.get(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
