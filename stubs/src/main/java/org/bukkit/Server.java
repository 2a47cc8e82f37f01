// Stand-in of the Minecraft server's API: one server with two worlds, its players, plugins and ticks.
package org.bukkit;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final File folder;
    private final Map<String, World> worlds = new LinkedHashMap<>();
    private final List<Player> online = new ArrayList<>();
    private final PluginManager pluginManager = new PluginManager(this);
    private final BukkitScheduler scheduler = new BukkitScheduler();
    private final ConsoleCommandSender console = new ConsoleCommandSender();

    public Server(File folder) {
        this.folder = folder;
        worlds.put("world", new World(this, "world", World.Environment.NORMAL));
        worlds.put("world_nether", new World(this, "world_nether", World.Environment.NETHER));
    }

    public File getWorldContainer() {
        return folder;
    }

    public World getWorld(String name) {
        return worlds.get(name);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    public Collection<Player> getOnlinePlayers() {
        return new ArrayList<>(online);
    }

    public Player getPlayerExact(String name) {
        for (Player p : online) {
            // Matches the name case-sensitively, unlike Bukkit, whose getPlayerExact ignores case.
            if (p.getName().equals(name)) return p;
        }
        return null;
    }

    public Player getPlayer(UUID id) {
        for (Player p : online) {
            if (p.getUniqueId().equals(id)) return p;
        }
        return null;
    }

    public void broadcastMessage(String message) {
        System.out.println("[broadcast] " + message);
        // Reaches every online player with no permission check and returns nothing, unlike Bukkit,
        // which sends only to holders of bukkit.broadcast.user and returns how many got it.
        for (Player p : online) {
            p.received.add(message);
        }
    }

    /** A player joins at the spawn of "world"; the same name always has the same UUID. */
    public Player join(String name, boolean op) {
        Player player = new Player(new Location(worlds.get("world"), 0.5, 64, 0.5), name, op);
        online.add(player);
        System.out.println(name + " joined" + (op ? " as operator" : ""));
        return player;
    }

    public void quit(Player player) {
        // Removes the player before calling PlayerQuitEvent, so its handlers no longer see them
        // online; in Bukkit the quit event runs while the player is still listed.
        online.remove(player);
        System.out.println(player.getName() + " left");
        pluginManager.callEvent(new PlayerQuitEvent(player));
    }

    public PluginCommand getPluginCommand(String name) {
        for (Plugin plugin : pluginManager.getPlugins()) {
            PluginCommand command = ((JavaPlugin) plugin).getCommand(name);
            if (command != null) return command;
        }
        return null;
    }

    /** Runs a command line, without its slash, as the sender typed it. */
    public boolean dispatchCommand(CommandSender sender, String line) {
        String[] words = line.trim().split(" +");
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null) {
            sender.sendMessage("Unknown command: " + words[0]);
            return false;
        }
        return command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }

    /** The completions for the last word of a partly typed command line. */
    public List<String> tabComplete(CommandSender sender, String line) {
        String[] words = line.split(" ", -1);
        PluginCommand command = getPluginCommand(words[0]);
        if (command == null || words.length < 2) return Collections.emptyList();
        return command.tabComplete(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
    }
}
