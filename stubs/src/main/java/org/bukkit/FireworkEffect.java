// Stand-in of the Minecraft server's API: the burst of a firework.
package org.bukkit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FireworkEffect {

    private final List<Color> colors;

    private FireworkEffect(List<Color> colors) {
        this.colors = colors;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public String toString() {
        return "burst " + colors;
    }

    public static final class Builder {

        private final List<Color> colors = new ArrayList<>();

        public Builder withColor(Color... colors) {
            this.colors.addAll(Arrays.asList(colors));
            return this;
        }

        public FireworkEffect build() {
            // Builds with no colors, unlike Bukkit, which throws IllegalArgumentException when
            // none was added.
            return new FireworkEffect(new ArrayList<>(colors));
        }
    }
}
