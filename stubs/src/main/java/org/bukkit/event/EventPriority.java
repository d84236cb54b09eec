// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.event;

/** In the order that handlers are called: LOWEST first, MONITOR last. */
public enum EventPriority
{
  LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
