// Bukkit API stand-in, not Bukkit's code.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity
{
  private static final EulerAngle ZERO = new EulerAngle(0, 0, 0);
  private boolean visible = true, basePlate = true, arms, small, gravity = true;
  private ItemStack itemInHand, helmet, chestplate, leggings, boots;
  private EulerAngle head = ZERO, body = ZERO, leftArm = ZERO, rightArm = ZERO, leftLeg = ZERO, rightLeg = ZERO;

  public ArmorStand() { super(EntityType.ARMOR_STAND); }

  public boolean isVisible() { return visible; }

  public void setVisible(boolean visible) { this.visible = visible; }

  public boolean hasBasePlate() { return basePlate; }

  public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

  public boolean hasArms() { return arms; }

  public void setArms(boolean arms) { this.arms = arms; }

  public boolean isSmall() { return small; }

  public void setSmall(boolean small) { this.small = small; }

  public boolean hasGravity() { return gravity; }

  public void setGravity(boolean gravity) { this.gravity = gravity; }

  public ItemStack getItemInHand() { return itemInHand; }

  public void setItemInHand(ItemStack item) { itemInHand = item; }

  public ItemStack getHelmet() { return helmet; }

  public void setHelmet(ItemStack item) { helmet = item; }

  public ItemStack getChestplate() { return chestplate; }

  public void setChestplate(ItemStack item) { chestplate = item; }

  public ItemStack getLeggings() { return leggings; }

  public void setLeggings(ItemStack item) { leggings = item; }

  public ItemStack getBoots() { return boots; }

  public void setBoots(ItemStack item) { boots = item; }

  public EulerAngle getHeadPose() { return head; }

  public void setHeadPose(EulerAngle pose) { head = pose; }

  public EulerAngle getBodyPose() { return body; }

  public void setBodyPose(EulerAngle pose) { body = pose; }

  public EulerAngle getLeftArmPose() { return leftArm; }

  public void setLeftArmPose(EulerAngle pose) { leftArm = pose; }

  public EulerAngle getRightArmPose() { return rightArm; }

  public void setRightArmPose(EulerAngle pose) { rightArm = pose; }

  public EulerAngle getLeftLegPose() { return leftLeg; }

  public void setLeftLegPose(EulerAngle pose) { leftLeg = pose; }

  public EulerAngle getRightLegPose() { return rightLeg; }

  public void setRightLegPose(EulerAngle pose) { rightLeg = pose; }
}
