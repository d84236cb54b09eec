// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event;

public interface Listener
{
}
