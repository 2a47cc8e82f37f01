package dev.privalio.util;

import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Translated output, read from the language files.
 */
public final class Messages {

    /** The languages shipped with the plugin. */
    private static final String[] BUNDLED = {"en", "es"};

    private final JavaPlugin plugin;
    private YamlConfiguration lang = new YamlConfiguration();

    public Messages(JavaPlugin plugin) {
        this.plugin = plugin;
    }

    /** Loads the selected language, falling back per key to English. */
    public void load(String code) {
        // Bundled language files are written out if missing.
        for (String bundled : BUNDLED) {
            // Only missing files are written; with replace set to false, edited copies on disk
            // stay untouched.
            File f = new File(plugin.getDataFolder(), "lang/" + bundled + ".yml");
            if (!f.exists()) {
                plugin.saveResource("lang/" + bundled + ".yml", false);
            }
        }

        File file = new File(plugin.getDataFolder(), "lang/" + code + ".yml");
        // An unknown code falls back to the on-disk English file, which the loop above has just
        // made sure exists.
        if (!file.exists()) {
            plugin.getLogger().warning("Language '" + code + "' not found, using English.");
            file = new File(plugin.getDataFolder(), "lang/en.yml");
        }
        lang = YamlConfiguration.loadConfiguration(file);

        InputStream bundledEn = plugin.getResource("lang/en.yml");
        if (bundledEn != null) {
            // Defaults come from the English file inside the jar, so keys missing from the chosen
            // or edited file still resolve.
            lang.setDefaults(YamlConfiguration.loadConfiguration(
                    new InputStreamReader(bundledEn, StandardCharsets.UTF_8)));
        }
    }

    /** A raw, coloured, unprefixed key. Placeholders are alternating name/value pairs. */
    public String get(String key, String... placeholders) {
        String value = lang.getString(key);
        if (value == null) {
            // A missing key returns the key itself, so gaps show in the output instead of failing.
            value = key;
        }
        // Arguments are name and value pairs, and a trailing unpaired name is ignored. E.g.
        // ("target", "x") replaces {target} with x.
        for (int i = 0; i + 1 < placeholders.length; i += 2) {
            value = value.replace("{" + placeholders[i] + "}", placeholders[i + 1]);
        }
        // Colours are translated after substitution, so & codes inside values are translated too.
        return color(value);
    }

    /** {@code get("prefix") + get(key)}. */
    public String prefixed(String key, String... placeholders) {
        return get("prefix") + get(key, placeholders);
    }

    public void send(CommandSender to, String key, String... placeholders) {
        to.sendMessage(prefixed(key, placeholders));
    }

    /** Translates {@code &} colour codes. */
    public static String color(String s) {
        return ChatColor.translateAlternateColorCodes('&', s);
    }
}
