package dev.privalio.events;

import dev.privalio.PrivaLioPlugin;
import dev.privalio.util.Compat;

import org.bukkit.entity.Player;

/**
 * A scary title screen stating the player has been banned, which
 * reveals itself as a false alarm a few seconds later.
 */
public final class FakeBanEvent extends AbstractEvent {

    /** Delay between the ban message appearing and the reveal. */
    private static final long REVEAL_TICKS = 20L * 4;

    public FakeBanEvent(PrivaLioPlugin plugin) {
        super("fake_ban", plugin);
    }

    @Override
    public long announceDelayTicks() {
        // The announcement waits until the reveal, 80 ticks (4 seconds), so it cannot spoil the
        // prank early.
        return REVEAL_TICKS;
    }

    @Override
    public void run(Player player) {
        // Timings are 5 ticks fade-in, 70 stay and 10 fade-out, 85 in all, so the title is still
        // visible when the reveal arrives at tick 80.
        player.sendTitle(
                plugin.messages().get("titles.fake-ban.title"),
                plugin.messages().get("titles.fake-ban.subtitle"),
                5, 70, 10);
        Compat.sound(player.getLocation(), "block.anvil.land", 1f, 0.5f);

        plugin.getServer().getScheduler().runTaskLater(plugin, () -> {
            // The reveal is skipped if the player has already left.
            if (player.isOnline()) {
                plugin.messages().send(player, "fake-ban-reveal");
            }
        }, REVEAL_TICKS);
    }
}
