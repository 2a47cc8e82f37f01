// Stand-in of the Minecraft server's API: runs tasks when ticks pass, on the caller's thread.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {

    private static final class Task {
        long due;
        final long period;
        final Runnable body;

        Task(long due, long period, Runnable body) {
            this.due = due;
            this.period = period;
            this.body = body;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long tick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(new Task(tick + Math.max(1, delay), 0, task));
    }

    public void runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        tasks.add(new Task(tick + Math.max(1, delay), Math.max(1, period), task));
    }

    /** Lets the ticks pass, running each task that falls due. */
    public void passTicks(long ticks) {
        for (long i = 0; i < ticks; i++) {
            tick++;
            for (Task t : new ArrayList<>(tasks)) {
                if (t.due != tick) continue;
                if (t.period > 0) t.due += t.period;
                else tasks.remove(t);
                t.body.run();
            }
        }
    }
}
