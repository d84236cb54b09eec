// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event;

/**
 * Any event can be cancelled here, while Bukkit needs Cancellable.
 */
public abstract class Event
{
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
