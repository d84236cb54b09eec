// Stand-in for the Bukkit 1.8 API (stubs/), written for this plug-in: not Bukkit.
package org.bukkit.event;

public abstract class Event
{
  private boolean cancelled;

  public boolean isCancelled() { return cancelled; }

  public void setCancelled(boolean cancel) { cancelled = cancel; }
}
