// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;

/**
 * Bukkit's event also carries the click type, cursor and current item.
 */
public class InventoryClickEvent extends Event
{
  private final Player whoClicked;
  private final Inventory inventory;
  private final int rawSlot;

  public InventoryClickEvent(Player whoClicked, Inventory inventory, int rawSlot)
  {
    this.whoClicked = whoClicked;
    this.inventory = inventory;
    this.rawSlot = rawSlot;
  }

  public Player getWhoClicked() { return whoClicked; }

  public Inventory getInventory() { return inventory; }

  public int getRawSlot() { return rawSlot; }
}
