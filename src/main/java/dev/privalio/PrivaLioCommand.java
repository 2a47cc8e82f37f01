/*
 * Routes the /privalio subcommands. No argument or an unknown word shows the help lines. "stats"
 * shows the sender's own count and a top-five list. The admin words reload the config, switch the
 * plugin on or off, set the trigger chance, or force an event on a player. Paths that change the
 * config call saveConfig and then reloadEverything, so settings, messages and registry weights are
 * rebuilt from disk before the confirmation message reads them. Tab completion offers the same
 * words, filtered by permission and by a case-insensitive prefix match on the last argument.
 */
package dev.privalio;

import dev.privalio.events.PrivaLioEvent;
import dev.privalio.util.Messages;
import dev.privalio.util.Stats;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;

/**
 * Handles /privalio and its tab completion. Every path returns true, so Bukkit never prints the
 * usage text from plugin.yml.
 */
public final class PrivaLioCommand implements CommandExecutor, TabCompleter {

    /**
     * Both the permission gate in onCommand and tab completion read this list, so a new admin word
     * must be added here as well as to the switch.
     */
    private static final List<String> ADMIN_SUBS =
            Arrays.asList("reload", "on", "off", "chance", "test");

    private final PrivaLioPlugin plugin;

    public PrivaLioCommand(PrivaLioPlugin plugin) {
        this.plugin = plugin;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        Messages msg = plugin.messages();
        // Lower-cased with Locale.ROOT so "Reload" matches "reload" whatever the server locale;
        // with no arguments the help branch runs.
        String sub = args.length == 0 ? "help" : args[0].toLowerCase(Locale.ROOT);

        // The gate runs before the switch, so no admin word can run for a sender without
        // privalio.admin; "stats" checks its own node below.
        if (ADMIN_SUBS.contains(sub) && !sender.hasPermission("privalio.admin")) {
            msg.send(sender, "no-permission");
            return true;
        }

        switch (sub) {
            case "stats" -> {
                if (!sender.hasPermission("privalio.stats")) {
                    msg.send(sender, "no-permission");
                    return true;
                }
                showStats(sender);
            }
            case "reload" -> {
                plugin.reloadEverything();
                // The count is read after the reload, so it reflects the weights just loaded from
                // config.
                msg.send(sender, "reloaded", "count", String.valueOf(plugin.registry().enabledCount()));
            }
            case "on", "off" -> {
                // reloadEverything calls reloadConfig, which rereads config.yml from disk, so the
                // value must be saved first or the reload would discard it.
                plugin.getConfig().set("enabled", sub.equals("on"));
                plugin.saveConfig();
                plugin.reloadEverything();
                msg.send(sender, sub.equals("on") ? "enabled" : "disabled");
            }
            case "chance" -> setChance(sender, args);
            case "test" -> test(sender, args);
            default -> {
                // The help message may hold several lines separated by "\n", and each one is sent
                // as its own chat line.
                for (String line : msg.get("help").split("\n")) {
                    sender.sendMessage(line);
                }
            }
        }
        return true;
    }

    private void showStats(CommandSender sender) {
        Messages msg = plugin.messages();
        // Only players have a personal count, so the console goes straight to the leaderboard.
        if (sender instanceof Player player) {
            msg.send(sender, "stats-self",
                    "count", String.valueOf(plugin.stats().get(player)));
        }
        sender.sendMessage(msg.get("stats-header"));
        // Ranks follow the order that top(5) returns, starting at 1.
        int rank = 1;
        for (Stats.Entry e : plugin.stats().top(5)) {
            sender.sendMessage(msg.get("stats-line",
                    "rank", String.valueOf(rank++), "player", e.name,
                    "count", String.valueOf(e.count)));
        }
    }

    private void setChance(CommandSender sender, String[] args) {
        Messages msg = plugin.messages();
        if (args.length < 2) {
            // With no value given, the current chance is reported rather than treated as an error.
            msg.send(sender, "chance-current", "chance", format(plugin.settings().chancePercent));
            return;
        }
        double value;
        try {
            // Strips "%" and turns a comma into a dot, so "12,5%" parses as 12.5; parseDouble also
            // accepts "NaN" and "Infinity", which the range check below rejects.
            value = Double.parseDouble(args[1].replace("%", "").replace(',', '.'));
        } catch (NumberFormatException ex) {
            msg.send(sender, "chance-invalid");
            return;
        }
        // Values below 0 or above 100, and NaN, are rejected with a message rather than silently clamped.
        if (Double.isNaN(value) || value < 0 || value > 100) {
            msg.send(sender, "chance-invalid");
            return;
        }
        // PrivaLioSettings clamps the chance again on load, but the check above has already kept
        // it within 0..100.
        plugin.getConfig().set("chance", value);
        plugin.saveConfig();
        plugin.reloadEverything();
        msg.send(sender, "chance-set", "chance", format(value));
    }

    private void test(CommandSender sender, String[] args) {
        Messages msg = plugin.messages();
        if (args.length < 2) {
            // ids() does not filter by weight, so the list includes events that are disabled in
            // config.
            msg.send(sender, "test-usage", "events", String.join(", ", plugin.registry().ids()));
            return;
        }
        // The id is lower-cased before lookup, so "Drunk" finds the "drunk" event.
        PrivaLioEvent event = plugin.registry().byId(args[1].toLowerCase(Locale.ROOT));
        if (event == null) {
            msg.send(sender, "test-unknown", "events", String.join(", ", plugin.registry().ids()));
            return;
        }
        // An explicit name wins; otherwise a player sender targets themselves, and a console
        // sender with no name ends at player-not-found.
        Player target = null;
        if (args.length >= 3) {
            target = plugin.getServer().getPlayerExact(args[2]);
        } else if (sender instanceof Player player) {
            target = player;
        }
        if (target == null) {
            msg.send(sender, "player-not-found");
            return;
        }
        // trigger ignores weights, cooldown and the enabled flag, so disabled events can still be
        // tested; false means only that canRun refused the player's current location.
        if (plugin.registry().trigger(event, target)) {
            msg.send(sender, "test-ok", "event", event.id(), "player", target.getName());
        } else {
            msg.send(sender, "test-cannot-run", "event", event.id());
        }
    }

    /**
     * Whole numbers print without a decimal part, so 15.0 gives "15" while 12.5 stays "12.5".
     */
    private static String format(double v) {
        return v == Math.floor(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        List<String> options = new ArrayList<>();
        boolean admin = sender.hasPermission("privalio.admin");
        if (args.length == 1) {
            options.add("help");
            options.add("stats");
            if (admin) options.addAll(ADMIN_SUBS);
        } else if (args.length == 2 && admin && args[0].equalsIgnoreCase("test")) {
            options.addAll(plugin.registry().ids());
        } else if (args.length == 2 && admin && args[0].equalsIgnoreCase("chance")) {
            // These are suggestions only; setChance accepts any value from 0 to 100.
            options.addAll(Arrays.asList("5", "10", "15", "25", "50", "100"));
        } else if (args.length == 3 && admin && args[0].equalsIgnoreCase("test")) {
            for (Player p : plugin.getServer().getOnlinePlayers()) {
                options.add(p.getName());
            }
        } else {
            // Other argument positions, and non-admins past the first word, get no suggestions.
            return Collections.emptyList();
        }
        // An empty last argument matches every option; "re" at the first position leaves only
        // "reload".
        String typed = args[args.length - 1].toLowerCase(Locale.ROOT);
        List<String> matches = new ArrayList<>();
        for (String o : options) {
            if (o.toLowerCase(Locale.ROOT).startsWith(typed)) matches.add(o);
        }
        return matches;
    }
}
