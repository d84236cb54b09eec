// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  private final Material type;
  private ItemMeta meta;

  /**
   * Amount and damage are dropped; Bukkit's ItemStack keeps both.
   */
  public ItemStack(Material type, int amount, short damage) { this.type = type; }

  public Material getType() { return type; }

  public boolean hasItemMeta() { return meta != null; }

  public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }

  public void setItemMeta(ItemMeta itemMeta) { meta = itemMeta; }

  public String toString()
  {
    ItemMeta m = getItemMeta();
    return (type + (m.hasDisplayName() ? " \"" + m.getDisplayName() + "\"" : "") + (m.getLore() != null ? " " + m.getLore() : "")).replaceAll("§.", "");
  }
}
