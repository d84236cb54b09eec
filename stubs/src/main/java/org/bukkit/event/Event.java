// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.event;

public abstract class Event
{
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
