// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.entity;

public class Entity
{
  private final EntityType type;
  private String customName;
  private boolean customNameVisible;

  public Entity(EntityType type) { this.type = type; }

  public EntityType getType() { return type; }

  public String getCustomName() { return customName; }

  public void setCustomName(String name) { customName = name; }

  public boolean isCustomNameVisible() { return customNameVisible; }

  public void setCustomNameVisible(boolean visible) { customNameVisible = visible; }
}
