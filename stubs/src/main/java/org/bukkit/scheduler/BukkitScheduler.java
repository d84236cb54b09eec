// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.scheduler;

import java.util.concurrent.ConcurrentLinkedQueue;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler
{
  private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<>();

  /** Hands the task to the main thread, which runs it at its next tick. */
  public void runTask(JavaPlugin plugin, Runnable task) { tasks.add(task); }

  public void tick()
  {
    for (Runnable task; (task = tasks.poll()) != null; ) {
      task.run();
    }
  }
}
