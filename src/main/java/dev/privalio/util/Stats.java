/*
 * Loads trip counts from stats.yml once, when constructed, keeps them in a map keyed by player
 * UUID, and writes the whole map back only when save is called, so anything counted since the last
 * save exists only in memory.
 */
package dev.privalio.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/** Trip counts per player, kept in stats.yml in the data folder. */
public final class Stats {

    /** One player's count, under the name they last had. */
    public static final class Entry {
        public final String name;
        public final int count;

        Entry(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    private final JavaPlugin plugin;
    private final File file;
    private final Map<UUID, Entry> counts = new HashMap<>();

    public Stats(JavaPlugin plugin) {
        this.plugin = plugin;
        this.file = new File(plugin.getDataFolder(), "stats.yml");
        if (file.exists()) {
            // One section per player UUID, holding name and count.
            YamlConfiguration yml = YamlConfiguration.loadConfiguration(file);
            for (String id : yml.getKeys(false)) {
                // A top-level key that is not a UUID makes fromString throw and stops
                // construction; a missing name reads as ? and a missing count as 0.
                counts.put(UUID.fromString(id),
                        new Entry(yml.getString(id + ".name", "?"), yml.getInt(id + ".count", 0)));
            }
        }
    }

    public int get(Player player) {
        Entry e = counts.get(player.getUniqueId());
        return e == null ? 0 : e.count;
    }

    public void increment(Player player) {
        // A first trip stores 0 + 1 = 1, and each call also refreshes the stored name to the
        // player's current one.
        counts.put(player.getUniqueId(), new Entry(player.getName(), get(player) + 1));
    }

    /** The n highest counts, highest first. */
    public List<Entry> top(int n) {
        List<Entry> all = new ArrayList<>(counts.values());
        all.sort(Comparator.comparingInt((Entry e) -> e.count).reversed());
        // Sorts a copy, so the map is untouched; an n beyond the number of players returns
        // everyone, and a negative n makes subList throw.
        return all.subList(0, Math.min(n, all.size()));
    }

    public void save() {
        YamlConfiguration yml = new YamlConfiguration();
        counts.forEach((id, e) -> {
            yml.set(id + ".name", e.name);
            yml.set(id + ".count", e.count);
        });
        try {
            yml.save(file);
        } catch (IOException ex) {
            plugin.getLogger().warning("Could not save stats: " + ex);
        }
    }
}
