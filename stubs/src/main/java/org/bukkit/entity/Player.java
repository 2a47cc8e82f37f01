// Stand-in of the Minecraft server's API: an online player; the messages sent to them are kept.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.player.PlayerTeleportEvent.TeleportCause;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    /** Every message, broadcast and title this player was shown, in order. */
    public final List<String> received = new ArrayList<>();
    private final String name;
    private final boolean op;
    private final Set<String> granted = new HashSet<>();
    private final PlayerInventory inventory = new PlayerInventory(this);

    public Player(Location at, String name, boolean op) {
        // Always the offline-mode UUID, whereas an online-mode server gives each account its own
        // UUID.
        super(at, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)));
        this.name = name;
        this.op = op;
    }

    @Override
    public String getName() {
        return name;
    }

    public boolean isOnline() {
        return getServer().getOnlinePlayers().contains(this);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    @Override
    public void sendMessage(String message) {
        received.add(message);
        show("<< " + message);
    }

    public void sendTitle(String title, String subtitle, int fadeIn, int stay, int fadeOut) {
        received.add(title + " / " + subtitle);
        show("sees the title " + title + " / " + subtitle + " for " + (fadeIn + stay + fadeOut) + " ticks");
    }

    /** A permission granted to this player, else plugin.yml's default for it. */
    @Override
    public boolean hasPermission(String node) {
        return granted.contains(node) || getServer().getPluginManager().permissionDefault(node, op);
    }

    public void grant(String node) {
        granted.add(node);
        show("is granted " + node);
    }

    public boolean teleport(Location to) {
        return teleport(to, TeleportCause.PLUGIN);
    }

    public boolean teleport(Location to, TeleportCause cause) {
        PlayerTeleportEvent event = new PlayerTeleportEvent(this, getLocation(), to.clone(), cause);
        getServer().getPluginManager().callEvent(event);
        if (event.isCancelled()) return false;
        location = event.getTo().clone();
        show("teleports to " + location + " (" + cause + ")");
        return true;
    }

    @Override
    public String toString() {
        return name;
    }
}
