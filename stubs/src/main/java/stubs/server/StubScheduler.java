// Stand-in server that loads and runs the plugin (StubScheduler), written for LobbyTools' build and tests.
package stubs.server;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.plugin.Plugin;
import org.bukkit.scheduler.BukkitScheduler;

public class StubScheduler implements BukkitScheduler {
    private final Logger logger;
    private final List<Task> tasks = new ArrayList<>();
    private long tick;
    private int nextId = 1;

    public StubScheduler(Logger logger) {
        this.logger = logger;
    }

    // Delay 0 or 1 runs on the next tick.
    @Override
    public int scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
        return add(plugin, task, delay, -1);
    }

    // Runs on the tick thread too.
    @Override
    public int scheduleAsyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
        // A zero or negative period repeats every tick here; CraftBukkit runs a negative period
        // only once.
        return add(plugin, task, delay, Math.max(1, period));
    }

    @Override
    public void cancelTasks(Plugin plugin) {
        tasks.removeIf(t -> t.plugin == plugin);
    }

    public void tick() {
        tick++;
        for (Task t : new ArrayList<>(tasks)) {
            if (t.due > tick || !tasks.contains(t)) {
                continue; // not due, or cancelled by an earlier task
            }
            if (t.period < 0) {
                tasks.remove(t);
            } else {
                t.due += t.period;
            }
            try {
                t.task.run();
            } catch (Throwable e) {
                logger.log(Level.WARNING, "Task #" + t.id + " for " + t.plugin.getName() + " generated an exception", e);
            }
        }
    }

    private int add(Plugin plugin, Runnable task, long delay, long period) {
        Task t = new Task(nextId++, plugin, task, tick + Math.max(1, delay), period);
        tasks.add(t);
        return t.id;
    }

    private static final class Task {
        final int id;
        final Plugin plugin;
        final Runnable task;
        long due;
        final long period;

        Task(int id, Plugin plugin, Runnable task, long due, long period) {
            this.id = id;
            this.plugin = plugin;
            this.task = task;
            this.due = due;
            this.period = period;
        }
    }
}
