// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  private final Material type;
  private final int amount;
  private final short damage;
  private ItemMeta meta;

  public ItemStack(Material type, int amount, short damage)
  {
    this.type = type;
    this.amount = amount;
    this.damage = damage;
  }

  public Material getType() { return type; }

  public boolean hasItemMeta() { return meta != null; }

  public ItemMeta getItemMeta() { return meta != null ? meta : new ItemMeta(); }

  public boolean setItemMeta(ItemMeta itemMeta)
  {
    meta = itemMeta;
    return true;
  }

  public String toString()
  {
    ItemMeta m = getItemMeta();
    return (type + (amount != 1 ? " x" + amount : "") + (damage != 0 ? ":" + damage : "")
      + (m.hasDisplayName() ? " \"" + m.getDisplayName() + "\"" : "") + (m.getLore() != null ? " " + m.getLore() : "")).replaceAll("§.", "");
  }
}
