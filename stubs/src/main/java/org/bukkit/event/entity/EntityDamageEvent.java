// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.Event;

public class EntityDamageEvent extends Event
{
  private final Entity entity;

  /**
   * Bukkit's event also takes a cause and damage.
   */
  public EntityDamageEvent(Entity entity) { this.entity = entity; }

  public Entity getEntity() { return entity; }

  public EntityType getEntityType() { return entity.getType(); }
}
