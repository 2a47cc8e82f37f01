// Stand-in of the Minecraft server's console: loads a plugin jar and reads commands from standard input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.plugin.Plugin;

public final class Console {

    private Console() {}

    public static void main(String[] args) throws Exception {
        if (args.length != 1) {
            System.err.println("usage: java -jar server-standin.jar PLUGIN.jar");
            System.exit(2);
        }
        System.setProperty("java.util.logging.SimpleFormatter.format", "[%3$s] %4$s: %5$s%6$s%n");
        Server server = new Server(new File("."));
        Plugin plugin = server.getPluginManager().loadPlugin(new File(args[0]));
        server.getPluginManager().enablePlugin(plugin);

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null && !line.trim().equals("stop")) {
            if (line.isBlank()) continue;
            try {
                run(server, line);
            } catch (RuntimeException ex) {
                System.out.println("error: " + ex.getMessage());
            }
        }
        server.getPluginManager().disablePlugins();
    }

    private static void run(Server server, String line) {
        String[] w = line.trim().split(" +");
        // Besides stop, the words join, quit, perm, as, tab and wait, and a tp with optional world
        // and teleport cause, are handled here; the Minecraft server console has no such words,
        // and its tp takes no teleport cause.
        switch (w[0]) {
            case "join" -> server.join(w[1], w.length > 2 && w[2].equals("op"));
            case "quit" -> server.quit(player(server, w[1]));
            case "perm" -> player(server, w[1]).grant(w[2]);
            case "tp" -> {
                Player p = player(server, w[1]);
                World world = w.length > 5 ? server.getWorld(w[5]) : p.getWorld();
                if (world == null) throw new IllegalArgumentException("no world " + w[5]);
                TeleportCause cause = w.length > 6 ? TeleportCause.valueOf(w[6].toUpperCase()) : TeleportCause.COMMAND;
                p.teleport(new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]),
                        Double.parseDouble(w[4])), cause);
            }
            case "as" -> server.dispatchCommand(player(server, w[1]), rest(line, 2));
            case "tab" -> {
                CommandSender sender = w[1].equals("console") ? server.getConsoleSender() : player(server, w[1]);
                System.out.println("completions: " + server.tabComplete(sender, rest(line, 2)));
            }
            case "wait" -> server.getScheduler().passTicks(Long.parseLong(w[1]));
            default -> server.dispatchCommand(server.getConsoleSender(), line);
        }
    }

    private static Player player(Server server, String name) {
        Player p = server.getPlayerExact(name);
        if (p == null) throw new IllegalArgumentException("no player " + name + " online");
        return p;
    }

    /** The line from its n-th word on, trailing spaces kept for tab completion. */
    private static String rest(String line, int n) {
        String s = line.stripLeading();
        for (int i = 0; i < n; i++) {
            s = s.substring(s.indexOf(' ') + 1).stripLeading();
        }
        return s;
    }
}
