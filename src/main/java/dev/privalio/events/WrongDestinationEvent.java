/*
 * Sends the player to a random other online player's location instead of the planned destination,
 * then messages both of them. canRun refuses a player who is alone, redirect picks the target and
 * records it in sentTo, and run consumes that record, so redirect must come before run for the
 * same player.
 */
package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Warp to <em>another player's</em> location.
 *
 * <p>The chosen player is remembered in {@link #redirect} so that {@link #run(Player)}
 * can notify both sides.
 *
 * <p>When no other player is online, the event cannot run.
 */
public final class WrongDestinationEvent extends AbstractEvent {

    // player -> player they were sent to
    private final Map<UUID, UUID> sentTo = new HashMap<>();

    public WrongDestinationEvent(PrivaLioPlugin plugin) {
        super("wrong_destination", plugin);
    }

    @Override
    public boolean canRun(Player player, Location destination) {
        return !others(player).isEmpty();
    }

    @Override
    public Location redirect(Player player, Location destination) {
        List<Player> others = others(player);
        if (others.isEmpty()) {
            return null;
        }
        // The list is non-empty here, so nextInt picks a uniform index from 0 to size minus one.
        Player target = others.get(ThreadLocalRandom.current().nextInt(others.size()));
        // A second redirect before run overwrites the earlier target.
        sentTo.put(player.getUniqueId(), target.getUniqueId());
        return target.getLocation();
    }

    @Override
    public void run(Player player) {
        // Removing the entry means a later run without a fresh redirect does nothing.
        UUID targetId = sentTo.remove(player.getUniqueId());
        Player target = targetId == null ? null : plugin.getServer().getPlayer(targetId);
        // Stops quietly if no target was recorded or the target has since gone offline, because
        // getPlayer then returns null.
        if (target == null) {
            return;
        }

        plugin.messages().send(
                player, "wrong-destination.victim", "target", target.getName());
        plugin.messages().send(
                target, "wrong-destination.target", "player", player.getName());
        Compat.sound(target.getLocation(), "entity.villager.no", 1f, 1f);
    }

    /**
     * Collects every online player except the given one, compared with equals.
     */
    private static List<Player> others(Player player) {
        List<Player> out = new ArrayList<>();
        for (Player p : player.getServer().getOnlinePlayers()) {
            if (!p.equals(player)) {
                out.add(p);
            }
        }
        return out;
    }
}
