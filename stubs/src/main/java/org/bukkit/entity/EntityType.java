// Stand-in for the Bukkit 1.8 API (stubs/), written for this plug-in: not Bukkit.
package org.bukkit.entity;

public enum EntityType
{
  ARMOR_STAND, PLAYER
}
