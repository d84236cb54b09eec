// Bukkit API stand-in, not Bukkit's code.
package org.bukkit;

import org.bukkit.inventory.Inventory;

public final class Bukkit
{
  private static Server server;

  public static Server getServer() { return server; }

  public static void setServer(Server current) { server = current; }

  /**
   * Owner is ignored and any size accepted; Bukkit's createInventory wants a multiple of 9.
   */
  public static Inventory createInventory(Object owner, int size, String title)
  {
    return new Inventory(title, size);
  }
}
