package dev.privalio;

import dev.privalio.util.Tags;

import org.bukkit.entity.Firework;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityChangeBlockEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;

/**
 * Keeps the plugin's own entities from damaging the world while block-damage is false, and its
 * fireworks from hurting anybody. Entities of others are left alone.
 */
public final class ProtectionListener implements Listener {

    private final PrivaLioPlugin plugin;

    public ProtectionListener(PrivaLioPlugin plugin) {
        this.plugin = plugin;
    }

    /** Our TNT and creepers still explode, but break no blocks. */
    @EventHandler(ignoreCancelled = true)
    public void onExplode(EntityExplodeEvent event) {
        // Settings are read when the event comes, so a reload takes effect.
        if (!plugin.settings().blockDamage && Tags.isOurs(event.getEntity())) {
            event.blockList().clear();
        }
    }

    /** Our falling anvils do not turn into blocks where they land. */
    @EventHandler(ignoreCancelled = true)
    public void onBlockChange(EntityChangeBlockEvent event) {
        if (!plugin.settings().blockDamage && Tags.isOurs(event.getEntity())) {
            event.setCancelled(true);
        }
    }

    /** Celebration fireworks hurt nobody, so fake_creeper stays harmless and first_class a reward. */
    @EventHandler(ignoreCancelled = true)
    public void onDamage(EntityDamageByEntityEvent event) {
        if (event.getDamager() instanceof Firework && Tags.isOurs(event.getDamager())) {
            event.setCancelled(true);
        }
    }
}
