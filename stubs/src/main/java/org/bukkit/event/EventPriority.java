// Stand-in for the Bukkit 1.8 API (stubs/), written for this plug-in: not Bukkit.
package org.bukkit.event;

/** In the order that handlers are called: LOWEST first, MONITOR last. */
public enum EventPriority
{
  LOWEST, LOW, NORMAL, HIGH, HIGHEST, MONITOR
}
