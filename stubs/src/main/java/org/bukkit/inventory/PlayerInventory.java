// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.inventory;

/** Armour worn in slots 0 to 3 (helmet, chestplate, leggings, boots), then 36 slots. */
public class PlayerInventory extends Inventory
{
  public PlayerInventory() { super("player", 40); }

  public ItemStack getHelmet() { return getItem(0); }

  public void setHelmet(ItemStack item) { setItem(0, item); }

  public ItemStack getChestplate() { return getItem(1); }

  public void setChestplate(ItemStack item) { setItem(1, item); }

  public ItemStack getLeggings() { return getItem(2); }

  public void setLeggings(ItemStack item) { setItem(2, item); }

  public ItemStack getBoots() { return getItem(3); }

  public void setBoots(ItemStack item) { setItem(3, item); }

  /**
   * A full inventory loses the item silently; Bukkit returns leftovers and merges similar stacks.
   */
  public void addItem(ItemStack item)
  {
    for (int slot = 4; slot < getSize(); slot++) {
      if (getItem(slot) == null)
      {
        setItem(slot, item);
        return;
      }
    }
  }
}
