/*
 * Drives the plug-in's Main with JUnit through the stub Bukkit server, firing the events a player
 * would cause and checking the stand, the editor inventory, chat results and messages. Before each
 * test a new Server becomes Bukkit's static server, the plug-in is enabled against it and an op
 * player is made. The helpers fire events on the test thread and hand them back, so tests read
 * cancellation straight off them. Pose edits are checked only after a scheduler tick, because the
 * chat helper requires the stand to stay unchanged during the chat event itself.
 */
package me.Brian.ArmorStandGUIReloaded;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.util.EulerAngle;
import org.junit.Before;
import org.junit.Test;

public class MainTest
{
  /**
   * One number per pose slot: slot s sets axis (s - 18) % 3 of pose (s - 18) / 3 in the order
   * poses() prints, so slot 25 gives left arm y, and the typed 25 is stored unchanged as 25.0.
   */
  private static final String POSES = "18.0 19.0 20.0 21.0 22.0 23.0 24.0 25.0 26.0 27.0 28.0 29.0 30.0 31.0 32.0 33.0 34.0 35.0";
  /**
   * Each entry is the player's name, a colon and the raw message with its colour codes.
   */
  private final List<String> messages = new ArrayList<>();
  private Server server;
  private Main plugin;
  /**
   * Tests replace it with a new stand to reach one that no editor holds and that has default
   * state.
   */
  private ArmorStand stand = new ArmorStand();
  private Player steve;

  @Before
  public void start()
  {
    // A new server per test starts with an empty plugin manager and scheduler; it must be set
    // before onEnable, since JavaPlugin.getServer reads Bukkit's static field.
    server = new Server();
    Bukkit.setServer(server);
    plugin = new Main();
    plugin.onEnable();
    steve = player("Steve", true);
  }

  private Player player(String name, boolean op, String... permissions)
  {
    return new Player(name, op, permissions)
    {
      public void sendMessage(String message) { messages.add(getName() + ": " + message); }
    };
  }

  /**
   * Handlers finish before this returns, so the event already shows whether any cancelled it.
   */
  private <E extends Event> E fire(E event)
  {
    server.getPluginManager().callEvent(event);
    return event;
  }

  private Inventory open(Player player)
  {
    fire(new PlayerInteractAtEntityEvent(player, stand));
    return player.getOpenInventory();
  }

  /**
   * True when a handler cancelled the click; unlike the console server, nothing moves an item
   * afterwards.
   */
  private boolean click(Player player, int slot)
  {
    return fire(new InventoryClickEvent(player, player.getOpenInventory(), slot)).isCancelled();
  }

  private boolean chat(String message)
  {
    String before = poses();
    // The poses must match right after the event, so any pose change has to wait in the scheduler,
    // which the tick below then runs.
    boolean cancelled = fire(new AsyncPlayerChatEvent(steve, message)).isCancelled();
    assertEquals(before, poses()); // the chat thread leaves the stand alone
    server.getScheduler().tick();
    return cancelled;
  }

  private static ItemStack item(Material type) { return new ItemStack(type, 1, (short)0); }

  /**
   * An empty slot or an item without lore makes this throw a NullPointerException.
   */
  private static String lore(Inventory inv, int slot) { return inv.getItem(slot).getItemMeta().getLore().get(0); }

  private static String state(boolean value) { return value ? "§6Current: §atrue" : "§6Current: §cfalse"; }

  private String poses()
  {
    return stand.getHeadPose() + " " + stand.getBodyPose() + " " + stand.getLeftArmPose() + " "
      + stand.getRightArmPose() + " " + stand.getLeftLegPose() + " " + stand.getRightLegPose();
  }

  @Test
  public void pluginYmlNamesMainAndDisableForgetsOpenEditors() throws Exception
  {
    Properties yml = new Properties();
    yml.load(getClass().getClassLoader().getResourceAsStream("plugin.yml"));
    assertEquals(Main.class.getName(), yml.getProperty("main"));
    open(steve);
    // Alex can open the stand Steve still held only if onDisable forgot the open editor; the stub
    // manager keeps the listeners registered.
    plugin.onDisable();
    assertNotNull(open(player("Alex", true)));
  }

  @Test
  public void rightClickOpensTheStandsStateForPermittedPlayersOnly()
  {
    stand.setHelmet(item(Material.GOLD_HELMET));
    stand.setHeadPose(new EulerAngle(1.5, 0, 0));
    PlayerInteractAtEntityEvent event = fire(new PlayerInteractAtEntityEvent(steve, stand));
    Inventory inv = steve.getOpenInventory();
    assertTrue(event.isCancelled());
    assertEquals(36, inv.getSize());
    assertSame(stand.getHelmet(), inv.getItem(1));
    // Slot 15's lore reads as the inverse of hasGravity: false here while a new stand's gravity is
    // true.
    assertEquals(state(true) + state(false) + state(false) + state(false), lore(inv, 6) + lore(inv, 7) + lore(inv, 8) + lore(inv, 15));
    assertEquals("§6Current: §a1.5", lore(inv, 18));

    assertNull(open(player("Alex", true)));
    assertEquals("Alex: §cOther player are editing this armorstand, you can't edit it now!", messages.get(0));
    stand = new ArmorStand();
    assertNull(open(player("Guest", false, "some.other.permission")));
    stand.setVisible(false);
    assertNull(open(player("Op", true)));
  }

  @Test
  public void togglesChangeTheStandAndTheLoreBothWaysAndGravityNeedsAdmin()
  {
    Inventory inv = open(steve);
    // Each round clicks all four toggles once: after the first, base plate and gravity are false
    // and arms and small true; the second round restores the defaults.
    for (boolean first : new boolean[] {true, false})
    {
      for (int slot : new int[] {6, 7, 8, 15}) {
        assertTrue(click(steve, slot));
      }
      assertEquals(!first + " " + first + " " + first + " " + !first,
        stand.hasBasePlate() + " " + stand.hasArms() + " " + stand.isSmall() + " " + stand.hasGravity());
      assertEquals(state(!first) + state(first) + state(first) + state(first), lore(inv, 6) + lore(inv, 7) + lore(inv, 8) + lore(inv, 15));
    }
    stand = new ArmorStand();
    Player user = player("Ann", false, "ArmorStandGUI.use");
    inv = open(user);
    // Ann holds the use permission but is not op: the click is still cancelled, gravity stays true
    // and the lore shows the refusal.
    assertTrue(click(user, 15));
    assertTrue(stand.hasGravity());
    assertEquals("§6Current: §cYou have no permmison to use this tool", lore(inv, 15));
  }

  @Test
  public void slot16SwapsWornArmourWithSlots1To4()
  {
    ItemStack helmet = item(Material.DIAMOND_HELMET), chestplate = item(Material.GOLD_CHESTPLATE);
    ItemStack leggings = item(Material.LEATHER_LEGGINGS), boots = item(Material.GOLD_BOOTS);
    PlayerInventory worn = steve.getInventory();
    worn.setHelmet(helmet);
    worn.setLeggings(leggings);
    stand.setChestplate(chestplate);
    stand.setBoots(boots);
    Inventory inv = open(steve);
    // Slot 16 swaps the editor's slots 1 to 4 with the player's worn armour, empty places
    // included.
    assertTrue(click(steve, 16));
    assertArrayEquals(new Object[] {helmet, null, leggings, null}, new Object[] {inv.getItem(1), inv.getItem(2), inv.getItem(3), inv.getItem(4)});
    assertArrayEquals(new Object[] {null, chestplate, null, boots}, new Object[] {worn.getHelmet(), worn.getChestplate(), worn.getLeggings(), worn.getBoots()});
  }

  @Test
  public void closingAppliesSlots0To4AndTheNameTag()
  {
    Inventory inv = open(steve);
    // Slots 0 to 5 must accept clicks and 9 to 14 refuse them; 6 to 8 are left out because a click
    // there toggles the stand.
    for (int slot = 0; slot < 15; slot++) {
      if (slot < 6 || slot > 8) {
        assertEquals("slot " + slot, slot > 8, click(steve, slot));
      }
    }
    ItemStack[] items = new ItemStack[5];
    for (int slot = 0; slot < 5; slot++) {
      inv.setItem(slot, items[slot] = item(Material.STICK));
    }
    ItemStack tag = item(Material.NAME_TAG);
    ItemMeta meta = tag.getItemMeta();
    meta.setDisplayName("Bob");
    tag.setItemMeta(meta);
    inv.setItem(5, tag);
    steve.closeInventory();
    // Closing copies slots 0 to 4 into hand, helmet, chestplate, leggings and boots, in that
    // order.
    assertArrayEquals(items, new ItemStack[] {stand.getItemInHand(), stand.getHelmet(), stand.getChestplate(), stand.getLeggings(), stand.getBoots()});
    assertEquals("Bob", stand.getCustomName());
    assertTrue(stand.isCustomNameVisible());

    open(steve).setItem(5, item(Material.NAME_TAG));
    steve.closeInventory();
    assertEquals("", stand.getCustomName());
    assertFalse(stand.isCustomNameVisible());

    ItemStack other = item(Material.STICK);
    open(steve).setItem(5, other);
    steve.closeInventory();
    // Any other item in slot 5 comes back to the player, here in slot 4, the first past the stub's
    // armour slots.
    assertSame(other, steve.getInventory().getItem(4));
  }

  @Test
  public void closeGuiSlot17AppliesTheEditorsChanges()
  {
    ItemStack helmet = item(Material.DIAMOND_HELMET);
    open(steve).setItem(1, helmet);
    assertTrue(click(steve, 17));
    assertNull(steve.getOpenInventory());
    assertSame(helmet, stand.getHelmet());
    assertNotNull(open(player("Alex", true)));
  }

  @Test
  public void eachPoseSlotSetsItsOwnAngleFromTheNextChatLine()
  {
    for (int slot = 18; slot <= 35; slot++)
    {
      open(steve);
      assertTrue(click(steve, slot));
      assertNull(steve.getOpenInventory());
      // A pose slot closes the editor and keeps the stand protected until the next chat line,
      // which is cancelled so it never shows as chat.
      assertTrue(fire(new EntityDamageEvent(stand)).isCancelled());
      assertTrue(chat(String.valueOf(slot)));
    }
    assertEquals(POSES, poses());
    // Both cancel and a line that is not a number end the wait: the following 5 is ordinary chat,
    // damage is allowed again and no pose changes.
    for (String line : new String[] {"cancel", "ten"})
    {
      open(steve);
      click(steve, 18);
      // A chest closed while a pose is awaited must not count as the editor, so the stand's helmet
      // stays empty.
      Inventory chest = new Inventory("Chest", 27);
      chest.setItem(1, item(Material.GOLD_HELMET));
      steve.openInventory(chest);
      steve.closeInventory();
      assertNull(stand.getHelmet());
      assertTrue(chat(line));
      assertFalse(chat("5"));
      assertFalse(fire(new EntityDamageEvent(stand)).isCancelled());
    }
    assertEquals(POSES, poses());
  }

  @Test
  public void aStandBeingEditedIsProtectedFromDamage()
  {
    Player alex = player("Alex", true);
    open(steve);
    assertTrue(fire(new EntityDamageByEntityEvent(alex, stand)).isCancelled());
    assertTrue(fire(new EntityDamageEvent(stand)).isCancelled());
    steve.closeInventory();
    assertFalse(fire(new EntityDamageByEntityEvent(alex, stand)).isCancelled());
    assertFalse(fire(new EntityDamageEvent(stand)).isCancelled());

    // Quitting while a pose is awaited ends the wait, so the stand can be damaged again.
    open(steve);
    click(steve, 18);
    fire(new PlayerQuitEvent(steve));
    assertFalse(fire(new EntityDamageEvent(stand)).isCancelled());
  }
}
