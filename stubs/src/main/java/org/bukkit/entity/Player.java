// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.entity;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.PlayerInventory;

public class Player extends Entity
{
  private final String name;
  private final boolean op;
  private final List<String> permissions;
  private final PlayerInventory inventory = new PlayerInventory();
  private Inventory open;

  public Player(String name, boolean op, String... permissions)
  {
    super(EntityType.PLAYER);
    this.name = name;
    this.op = op;
    this.permissions = Arrays.asList(permissions);
  }

  public String getName() { return name; }

  public boolean isOp() { return op; }

  /**
   * Ignores op; in Bukkit an op holds every permission not set otherwise.
   */
  public boolean hasPermission(String permission) { return permissions.contains(permission); }

  public void sendMessage(String message)
  {
    System.out.println("[to " + name + "] " + message.replaceAll("§.", ""));
  }

  public PlayerInventory getInventory() { return inventory; }

  /**
   * Null when nothing is open, where Bukkit always returns a view.
   */
  public Inventory getOpenInventory() { return open; }

  public void openInventory(Inventory inventory) { open = inventory; }

  public void closeInventory()
  {
    if (open != null)
    {
      Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(this, open));
      open = null;
    }
  }
}
