// Stand-in of the Minecraft server's API: the effects a firework bursts into.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.FireworkEffect;

public class FireworkMeta {

    private final List<FireworkEffect> effects = new ArrayList<>();

    public void addEffect(FireworkEffect effect) {
        effects.add(effect);
    }

    @Override
    public String toString() {
        return effects.toString();
    }
}
