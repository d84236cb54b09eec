// Stand-in for the Bukkit 1.8 API, not Bukkit's own code.
package org.bukkit.inventory;

/** The armour a player wears: helmet, chestplate, leggings and boots in slots 0 to 3. */
public class PlayerInventory extends Inventory
{
  public PlayerInventory() { super("worn armour", 4); }

  public ItemStack getHelmet() { return getItem(0); }

  public void setHelmet(ItemStack item) { setItem(0, item); }

  public ItemStack getChestplate() { return getItem(1); }

  public void setChestplate(ItemStack item) { setItem(1, item); }

  public ItemStack getLeggings() { return getItem(2); }

  public void setLeggings(ItemStack item) { setItem(2, item); }

  public ItemStack getBoots() { return getItem(3); }

  public void setBoots(ItemStack item) { setItem(3, item); }
}
