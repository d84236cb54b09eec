// Stand-in for the Bukkit 1.8 API (stubs/), written for this plug-in: not Bukkit.
package org.bukkit;

public enum Material
{
  BARRIER, DIAMOND_HELMET, FEATHER, GOLD_BOOTS, GOLD_CHESTPLATE, GOLD_HELMET, GOLD_LEGGINGS, GRASS,
  LEATHER_CHESTPLATE, LEATHER_HELMET, LEATHER_LEGGINGS, NAME_TAG, RED_MUSHROOM, STEP, STICK
}
