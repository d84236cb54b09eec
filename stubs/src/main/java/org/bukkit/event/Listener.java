// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.event;

public interface Listener
{
}
