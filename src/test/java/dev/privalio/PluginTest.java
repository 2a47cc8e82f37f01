package dev.privalio;

import dev.privalio.util.Tags;

import java.io.File;
import java.nio.file.Path;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the stand-in server with the plugin loaded by its plugin.yml, as the console loads the jar. */
abstract class PluginTest {

    @TempDir
    Path dir;
    Server server;
    PrivaLioPlugin plugin;
    World world;
    Player steve;

    @BeforeEach
    void start() {
        server = new Server(dir.toFile());
        plugin = (PrivaLioPlugin) server.getPluginManager().loadPlugin(new File("target/classes"));
        server.getPluginManager().enablePlugin(plugin);
        world = server.getWorld("world");
        steve = server.join("Steve", true);
    }

    /** Writes config.yml keys, then Steve types /privalio reload. */
    void config(Object... pairs) {
        for (int i = 0; i < pairs.length; i += 2) {
            plugin.getConfig().set((String) pairs[i], pairs[i + 1]);
        }
        plugin.saveConfig();
        as(steve, "privalio reload");
    }

    /** Makes a trip certain: chance 100 and only this event enabled. */
    void only(String id) {
        for (String e : plugin.registry().ids()) {
            plugin.getConfig().set("events." + e + ".enabled", e.equals(id));
        }
        config("chance", 100);
    }

    void as(Player player, String line) {
        server.dispatchCommand(player, line);
    }

    /** Steve types /privalio test id, then the two ticks pass until it runs. */
    void test(String id) {
        as(steve, "privalio test " + id);
        ticks(2);
    }

    void ticks(long n) {
        server.getScheduler().passTicks(n);
    }

    Location at(double x, double y, double z) {
        return new Location(world, x, y, z);
    }

    /** Moves the player by a cause that never starts a trip. */
    static void put(Player player, Location to) {
        player.teleport(to, TeleportCause.UNKNOWN);
    }

    /** The entities of that type in the world that the plugin marked as its own. */
    <T extends Entity> List<T> spawned(Class<T> type) {
        return world.getEntities().stream().filter(e -> type.isInstance(e) && Tags.isOurs(e)).map(type::cast).toList();
    }

    static boolean got(Player player, String text) {
        return player.received.stream().anyMatch(m -> m.contains(text));
    }
}
