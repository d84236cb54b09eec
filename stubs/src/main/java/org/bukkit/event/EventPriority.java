// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event;

/** In the order that handlers are called. */
public enum EventPriority
{
  /**
   * Only two of Bukkit's six priorities.
   */
  NORMAL, HIGHEST
}
