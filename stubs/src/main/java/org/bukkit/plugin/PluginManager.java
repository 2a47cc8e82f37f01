// Stand-in of the Minecraft server's API: loads plugins, hands events to listeners, knows permission defaults.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Unlike Bukkit, enablePlugin reruns onEnable on an already enabled plugin, and disablePlugins
 * disables in load order, not in reverse.
 */
public class PluginManager {

    private record Handler(Listener listener, Method method, EventHandler info) {}

    private final Server server;
    private final List<Plugin> plugins = new ArrayList<>();
    private final List<Handler> handlers = new ArrayList<>();
    private final Map<String, Object> permissionDefaults = new HashMap<>();

    public PluginManager(Server server) {
        this.server = server;
    }

    /** Loads the plugin in a jar, or in a folder of classes, by the main class its plugin.yml names. */
    public Plugin loadPlugin(File file) {
        try {
            ClassLoader loader = new URLClassLoader(new URL[] {file.toURI().toURL()}, getClass().getClassLoader());
            Map<String, Object> description;
            try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
                if (in == null) throw new IllegalArgumentException(file + " holds no plugin.yml");
                description = new Yaml().load(in);
            }
            JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader)
                    .getConstructor().newInstance();
            plugin.init(server, loader, description);
            if (description.get("permissions") instanceof Map<?, ?> permissions) {
                permissions.forEach((node, p) ->
                        permissionDefaults.put(node.toString(), p instanceof Map<?, ?> m ? m.get("default") : null));
            }
            plugins.add(plugin);
            return plugin;
        } catch (IOException | ReflectiveOperationException ex) {
            throw new IllegalArgumentException("Cannot load a plugin from " + file, ex);
        }
    }

    public Plugin[] getPlugins() {
        return plugins.toArray(new Plugin[0]);
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    public void disablePlugins() {
        for (Plugin plugin : plugins) {
            plugin.onDisable();
        }
    }

    /** plugin.yml's default for a permission: op (also for undeclared ones), true, false or not op. */
    public boolean permissionDefault(String node, boolean op) {
        return switch (String.valueOf(permissionDefaults.getOrDefault(node, "op"))) {
            case "true" -> true;
            case "false" -> false;
            case "not op" -> !op;
            default -> op;
        };
    }

    /**
     * Only public methods are scanned and any one-parameter method counts; Bukkit also scans
     * declared ones and skips a parameter that is not an event.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            EventHandler info = method.getAnnotation(EventHandler.class);
            if (info != null && method.getParameterCount() == 1) {
                handlers.add(new Handler(listener, method, info));
            }
        }
        handlers.sort(Comparator.comparing(h -> h.info().priority()));
    }

    /** Calls the handlers whose parameter fits, lowest priority first. */
    public void callEvent(Event event) {
        for (Handler h : handlers) {
            if (!h.method().getParameterTypes()[0].isInstance(event)) continue;
            if (h.info().ignoreCancelled() && event instanceof Cancellable c && c.isCancelled()) continue;
            try {
                // A handler's exception stops the event here; Bukkit logs it and calls the rest.
                h.method().invoke(h.listener(), event);
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException("A handler of " + event.getClass().getSimpleName() + " failed", ex);
            }
        }
    }
}
