// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.event.player;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerInteractAtEntityEvent extends Event
{
  private final Player player;
  private final Entity rightClicked;

  /**
   * Bukkit's event also carries the clicked position.
   */
  public PlayerInteractAtEntityEvent(Player player, Entity rightClicked)
  {
    this.player = player;
    this.rightClicked = rightClicked;
  }

  public Player getPlayer() { return player; }

  public Entity getRightClicked() { return rightClicked; }
}
