// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.entity;

public enum EntityType
{
  ARMOR_STAND, PLAYER
}
