package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;

/** Base of the trip events: holds the id and reads the event's own options from config.yml. */
public abstract class AbstractEvent implements PrivaLioEvent {

    protected final PrivaLioPlugin plugin;
    private final String id;

    protected AbstractEvent(String id, PrivaLioPlugin plugin) {
        this.id = id;
        this.plugin = plugin;
    }

    @Override
    public String id() {
        return id;
    }

    /** Reads {@code events.<id>.<key>} from the live config, so a reload takes effect. */
    protected int opt(String key, int def) {
        return plugin.getConfig().getInt("events." + id + "." + key, def);
    }

    protected double opt(String key, double def) {
        return plugin.getConfig().getDouble("events." + id + "." + key, def);
    }
}
