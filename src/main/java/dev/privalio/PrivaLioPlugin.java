/*
 * Creates Messages, Stats and EventRegistry once at startup, then fills them from config through
 * reloadEverything before the listeners and the command are registered, so the first teleport
 * already sees loaded settings. Each reload builds a new PrivaLioSettings object, while messages
 * and registry reload in place. Stats are saved every 6000 ticks and again on disable.
 */
package dev.privalio;

import dev.privalio.events.EventRegistry;
import dev.privalio.util.Messages;
import dev.privalio.util.Stats;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

/** Plugin entry point: wires the registry, listener, command and stats together. */
public final class PrivaLioPlugin extends JavaPlugin {

    private Messages messages;
    private Stats stats;
    private EventRegistry registry;
    private PrivaLioSettings settings;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml to disk if it is missing, before anything reads it.
        saveDefaultConfig();
        this.messages = new Messages(this);
        this.stats = new Stats(this);
        this.registry = new EventRegistry(this);

        // Must come after all three objects exist, because it calls messages.load and
        // registry.load.
        reloadEverything();

        getServer().getPluginManager().registerEvents(new TeleportListener(this), this);
        getServer().getPluginManager().registerEvents(new ProtectionListener(this), this);

        PrivaLioCommand command = new PrivaLioCommand(this);
        PluginCommand cmd = getCommand("privalio");
        // getCommand returns null when plugin.yml does not declare the command; the plugin then
        // runs without it.
        if (cmd != null) {
            cmd.setExecutor(command);
            cmd.setTabCompleter(command);
        }

        // Flush leaderboard data to disk every 5 minutes.
        getServer().getScheduler().runTaskTimer(this, stats::save, 6_000L, 6_000L);

        getLogger().info("Jet Lag enabled with " + registry.enabledCount() + " events. Have a nice trip!");
    }

    @Override
    public void onDisable() {
        // stats stays null if onEnable failed before creating it.
        if (stats != null) stats.save();
    }

    /** Re-reads config.yml, language and per-event settings from disk. */
    public void reloadEverything() {
        // Runs first so that getConfig returns the file's current contents for the three steps
        // below.
        reloadConfig();
        this.settings = new PrivaLioSettings(this, getConfig());
        messages.load(getConfig().getString("language", "en"));
        registry.load(getConfig());
    }

    public Messages messages() {
        return messages;
    }

    public Stats stats() {
        return stats;
    }

    public EventRegistry registry() {
        return registry;
    }

    public PrivaLioSettings settings() {
        return settings;
    }
}
