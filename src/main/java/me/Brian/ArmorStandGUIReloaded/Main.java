/*
 * Lets permitted players edit an armor stand through a 36-slot chest GUI. Right-clicking a visible
 * stand builds the GUI and records, per player, the open inventory and the stand it edits. While a
 * stand is a value in that map, other players are refused and damage to it is cancelled. Clicks
 * toggle flags, swap armor or pick a pose axis, and closing the GUI writes slots 0–5 back to the
 * stand. Picking an axis stores the slot in edit and closes the GUI, so the player's next chat
 * line is parsed as the new value on the main thread, after which all three maps are cleared.
 */
package me.Brian.ArmorStandGUIReloaded;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * The plugin registers itself as its own listener, so every handler below shares the three maps.
 */
public class Main extends JavaPlugin implements Listener
{
  /**
   * Player to the GUI built for them; click and close handlers compare against it by equality to
   * tell this GUI apart from any other open inventory.
   */
  HashMap<Player, Inventory> inventories = new HashMap<>();
  /**
   * Player to the stand being edited; containsValue on it acts as the lock that other handlers
   * check. It is a concurrent map because onPlayerChat reads it on the async chat thread.
   */
  ConcurrentHashMap<Player, ArmorStand> armorstands = new ConcurrentHashMap<>();
  
  /**
   * Player to the raw slot (18–35) of the pose axis awaiting a typed value. While a player is in
   * here, closing the GUI keeps their other two entries alive for the chat step.
   */
  ConcurrentHashMap<Player, Integer> edit = new ConcurrentHashMap<>();
  
  public void onEnable()
  {
    getServer().getPluginManager().registerEvents(this, this);
  }
  
  public void onDisable()
  {
    this.inventories.clear();
    this.armorstands.clear();
    this.edit.clear();
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onPlayerInteractAtEntity(PlayerInteractAtEntityEvent event)
  {
    Player player = event.getPlayer();
    // The type check comes first in the short-circuit, so the cast only runs on armor stands;
    // invisible stands are ignored entirely.
    if ((event.getRightClicked().getType().equals(EntityType.ARMOR_STAND)) && (((ArmorStand)event.getRightClicked()).isVisible()))
    {
      // The lock is checked against every player, including the clicker, so a stand that is
      // already mapped sends its clicker to the refusal branch.
      if ((!this.armorstands.containsValue(event.getRightClicked())) && event.getRightClicked().getType() == EntityType.ARMOR_STAND)
      {
        // Without permission, or if another listener already cancelled the event, nothing happens
        // and the vanilla interaction goes ahead.
        if ((player.isOp() || player.hasPermission("ArmorStandGUI.use")) && (!event.isCancelled()))
        {
          ArmorStand e = (ArmorStand)event.getRightClicked();
          // Cancelling stops the vanilla right-click from taking or placing equipment on the
          // stand.
          event.setCancelled(true);
          Inventory inv = createDefaultGUI(e);
          this.inventories.put(player, inv);
          this.armorstands.put(player, e);
          // Non-admins only see a different label here; onInventoryClick checks the permission
          // again before changing gravity.
          if ((!player.isOp()) && (!player.hasPermission("ArmorStandGUI.admin"))) {
            inv.setItem(15, createItem(Material.FEATHER, (short)0, "§eIgnore Gravity", 
              "§6Current: §cYou have no permmison to use this tool"));
          }
          player.openInventory(inv);
        }
      }
      else
      {
        event.setCancelled(true);
        player.sendMessage("§cOther player are editing this armorstand, you can't edit it now!");
      }
    }
  }
  
  /**
   * Builds the layout. Row 0 holds the stand's hand item and armor in slots 0–4, with slot 5 left
   * empty for a name tag and slots 6–8 as toggles. Row 1 holds labels under slots 0–5 (9–14), then
   * gravity, armor swap and close (15–17). Slots 18–35 are pose axes, three per part in X, Y, Z
   * order. The cast fails for any entity that is not an armor stand.
   */
  public Inventory createDefaultGUI(Entity entity)
  {
    ArmorStand e = (ArmorStand)entity;
    Inventory inv;
    if (e.getCustomName() != null) {
      inv = Bukkit.createInventory(null, 36, "ArmorStand " + e.getCustomName());
    } else {
      inv = Bukkit.createInventory(null, 36, "ArmorStand");
    }
    // Gravity is shown inverted, as "true" when the stand has no gravity, to match the "Ignore
    // Gravity" label.
    String base = "§cfalse";
    String arms = "§cfalse";
    String small = "§cfalse";
    String gravity = "§cfalse";
    if (e.hasBasePlate()) {
      base = "§atrue";
    }
    if (e.hasArms()) {
      arms = "§atrue";
    }
    if (e.isSmall()) {
      small = "§atrue";
    }
    if (!e.hasGravity()) {
      gravity = "§atrue";
    }
    // These slot positions are the same ones onInventoryClose reads back, so moving one here needs
    // the same change there.
    if (e.getItemInHand() != null) {
      inv.setItem(0, e.getItemInHand());
    }
    if (e.getHelmet() != null) {
      inv.setItem(1, e.getHelmet());
    }
    if (e.getChestplate() != null) {
      inv.setItem(2, e.getChestplate());
    }
    if (e.getLeggings() != null) {
      inv.setItem(3, e.getLeggings());
    }
    if (e.getBoots() != null) {
      inv.setItem(4, e.getBoots());
    }
    // A "|" in the lore text becomes a line break through createItem.
    inv.setItem(6, createItem(Material.STEP, (short)0, "§eShow Base", "§6Current: " + 
      base));
    inv.setItem(7, createItem(Material.STICK, (short)0, "§eShow Arms", "§6Current: " + 
      arms));
    inv.setItem(8, createItem(Material.RED_MUSHROOM, (short)0, "§eMini", "§6Current: " + 
      small));
    inv.setItem(15, createItem(Material.FEATHER, (short)0, "§eIgnore Gravity", "§6Current: " + 
      gravity));
    inv.setItem(16, createItem(Material.DIAMOND_HELMET, (short)0, 
      "§eChange armor with armorstand", ""));
    inv.setItem(17, createItem(Material.BARRIER, (short)0, "§eClose GUI", 
      "§6Note: To break the armorstand, sneak|§6and click at the same time."));
    
    inv.setItem(9, createItem(Material.GRASS, (short)0, "§e↑ Set Item in Hand ↑", 
      "§6Put an item in the above slot to|§6have it be in the ArmorStand's hand"));
    inv.setItem(10, createItem(Material.GOLD_HELMET, (short)0, "§e§e↑ Set Helmet ↑", 
      "§6Put an item in the above slot to|§6have it be the ArmorStand's helmet"));
    inv.setItem(11, createItem(Material.GOLD_CHESTPLATE, (short)0, "↑ Set Chestplate ↑", 
      "§6Put an item in the above slot to|§6have it be the ArmorStand's chestplate"));
    inv.setItem(12, createItem(Material.GOLD_LEGGINGS, (short)0, "§e↑ Set Leggings ↑", 
      "§6Put an item in the above slot to|§6have it be the ArmorStand's leggings"));
    inv.setItem(13, createItem(Material.GOLD_BOOTS, (short)0, "§e↑ Set Boots ↑", 
      "§6Put an item in the above slot to|§6have it be the ArmorStand's boots"));
    
    inv.setItem(14, createItem(Material.NAME_TAG, (short)0, "§e↑ Set Nametag ↑", 
      "§6Put a named nametag in the above|§6slot to have it be the ArmorStand's name"));
    
    // Each value shown is the raw component of the stand's pose angle. onPlayerChat stores a typed
    // number unchanged, so shown and typed values use the same unit.
    inv.setItem(18, createItem(Material.LEATHER_HELMET, (short)0, "§eSet Head X", 
      "§6Current: §a" + e.getHeadPose().getX()));
    inv.setItem(19, createItem(Material.LEATHER_HELMET, (short)0, "§eSet Head Y", 
      "§6Current: §a" + e.getHeadPose().getY()));
    inv.setItem(20, createItem(Material.LEATHER_HELMET, (short)0, "§eSet Head Z", 
      "§6Current: §a" + e.getHeadPose().getZ()));
    inv.setItem(21, createItem(Material.LEATHER_CHESTPLATE, (short)0, "§eSet Body X", 
      "§6Current: §a" + e.getBodyPose().getX()));
    inv.setItem(22, createItem(Material.LEATHER_CHESTPLATE, (short)0, "§eSet Body Y", 
      "§6Current: §a" + e.getBodyPose().getY()));
    inv.setItem(23, createItem(Material.LEATHER_CHESTPLATE, (short)0, "§eSet Body Z", 
      "§6Current: §a" + e.getBodyPose().getZ()));
    // Arm1/Leg1 read the left-side poses and Arm2/Leg2 the right-side ones; these slot numbers
    // must stay in step with the slot chain in onPlayerChat.
    inv.setItem(24, createItem(Material.STICK, (short)0, "§eSet Arm1 X", 
      "§6Current: §a" + e.getLeftArmPose().getX()));
    inv.setItem(25, createItem(Material.STICK, (short)0, "§eSet Arm1 Y", 
      "§6Current: §a" + e.getLeftArmPose().getY()));
    inv.setItem(26, createItem(Material.STICK, (short)0, "§eSet Arm1 Z", 
      "§6Current: §a" + e.getLeftArmPose().getZ()));
    inv.setItem(27, createItem(Material.STICK, (short)0, "§eSet Arm2 X", 
      "§6Current: §a" + e.getRightArmPose().getX()));
    inv.setItem(28, createItem(Material.STICK, (short)0, "§eSet Arm2 Y", 
      "§6Current: §a" + e.getRightArmPose().getY()));
    inv.setItem(29, createItem(Material.STICK, (short)0, "§eSet Arm2 Z", 
      "§6Current: §a" + e.getRightArmPose().getZ()));
    inv.setItem(30, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg1 X", 
      "§6Current: §a" + e.getLeftLegPose().getX()));
    inv.setItem(31, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg1 Y", 
      "§6Current: §a" + e.getLeftLegPose().getY()));
    inv.setItem(32, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg1 Z", 
      "§6Current: §a" + e.getLeftLegPose().getZ()));
    inv.setItem(33, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg2 X", 
      "§6Current: §a" + e.getRightLegPose().getX()));
    inv.setItem(34, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg2 Y", 
      "§6Current: §a" + e.getRightLegPose().getY()));
    inv.setItem(35, createItem(Material.LEATHER_LEGGINGS, (short)0, "§eSet Leg2 Z", 
      "§6Current: §a" + e.getRightLegPose().getZ()));
    
    return inv;
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onInventoryClick(InventoryClickEvent event)
  {
    Player player = (Player)event.getWhoClicked();
    // getInventory is the top inventory, so clicks in the player's own inventory (raw slots 36 and
    // up) also pass this check, but no branch below matches them and they stay uncancelled. Raw
    // slots 0–5 are also left uncancelled, so items can be placed there.
    if ((this.inventories.containsKey(player)) && (this.inventories.get(player).equals(event.getInventory())))
    {
      Inventory inv = event.getInventory();
      ArmorStand e = this.armorstands.get(player);
      // The label slots under the item slots are locked so their marker items cannot be taken.
      if ((event.getRawSlot() >= 9) && (event.getRawSlot() <= 14)) {
        event.setCancelled(true);
      }
      // Each toggle reads the stand's current state rather than the lore, then rewrites the lore
      // to match the new state.
      if (event.getRawSlot() == 6)
      {
        if (!e.hasBasePlate())
        {
          // setLore changes the slot's item in place and returns it, replacing its whole lore with
          // the single line given.
          inv.setItem(6, setLore(inv.getItem(6), "§6Current: §atrue"));
          e.setBasePlate(true);
        }
        else
        {
          inv.setItem(6, setLore(inv.getItem(6), "§6Current: §cfalse"));
          e.setBasePlate(false);
        }
        event.setCancelled(true);
      }
      if (event.getRawSlot() == 7)
      {
        if (!e.hasArms())
        {
          inv.setItem(7, setLore(inv.getItem(7), "§6Current: §atrue"));
          e.setArms(true);
        }
        else
        {
          inv.setItem(7, setLore(inv.getItem(7), "§6Current: §cfalse"));
          e.setArms(false);
        }
        event.setCancelled(true);
      }
      if (event.getRawSlot() == 8)
      {
        if (!e.isSmall())
        {
          inv.setItem(8, setLore(inv.getItem(8), "§6Current: §atrue"));
          e.setSmall(true);
        }
        else
        {
          inv.setItem(8, setLore(inv.getItem(8), "§6Current: §cfalse"));
          e.setSmall(false);
        }
        event.setCancelled(true);
      }
      if (event.getRawSlot() == 15)
      {
        // The slot is cancelled for everyone, but only ops or admins actually flip gravity.
        if ((player.isOp()) || (player.hasPermission("ArmorStandGUI.admin"))) {
          if (e.hasGravity())
          {
            inv.setItem(15, setLore(inv.getItem(15), "§6Current: §atrue"));
            e.setGravity(false);
          }
          else
          {
            inv.setItem(15, setLore(inv.getItem(15), "§6Current: §cfalse"));
            e.setGravity(true);
          }
        }
        event.setCancelled(true);
      }
      // Swaps the player's worn armor with GUI slots 1–4. For example, a player wearing an iron
      // helmet with a diamond helmet in slot 1 ends up wearing the diamond one, with iron in slot
      // 1. The stand only receives it when the GUI closes.
      if (event.getRawSlot() == 16)
      {
        event.setCancelled(true);
        ItemStack helmet = player.getInventory().getHelmet();
        ItemStack chestplate = player.getInventory().getChestplate();
        ItemStack leggings = player.getInventory().getLeggings();
        ItemStack boots = player.getInventory().getBoots();
        
        player.getInventory().setHelmet(inv.getItem(1));
        player.getInventory().setChestplate(inv.getItem(2));
        player.getInventory().setLeggings(inv.getItem(3));
        player.getInventory().setBoots(inv.getItem(4));
        inv.setItem(1, helmet);
        inv.setItem(2, chestplate);
        inv.setItem(3, leggings);
        inv.setItem(4, boots);
      }
      if (event.getRawSlot() == 17)
      {
        event.setCancelled(true);
        // closeInventory fires onInventoryClose right away while both maps still hold the player,
        // so slots 0–5 are written to the stand; removing first would skip that write-back.
        player.closeInventory();
        this.inventories.remove(player);
        this.armorstands.remove(player);
      }
      if ((event.getRawSlot() >= 18) && (event.getRawSlot() <= 35))
      {
        event.setCancelled(true);
        player.sendMessage("");
        player.sendMessage("§6§lType the number you want to set the value as, or type \"cancel\" to cancel.");
        player.sendMessage("");
        // The slot must go into edit before closeInventory, so that onInventoryClose applies slots
        // 0–5 but keeps the inventory and stand entries for the chat step.
        this.edit.put(player, event.getRawSlot());
        player.closeInventory();
      }
    }
  }
  
  @EventHandler
  public void onInventoryClose(InventoryCloseEvent event)
  {
    Player player = (Player)event.getPlayer();
    if ((this.inventories.containsKey(player)) && (this.armorstands.containsKey(player)) && (this.inventories.get(player).equals(event.getInventory())))
    {
      Inventory inv = event.getInventory();
      ArmorStand e = this.armorstands.get(player);
      
      // Every slot is written back, so an empty slot clears that piece on the stand.
      e.setItemInHand(inv.getItem(0));
      e.setHelmet(inv.getItem(1));
      e.setChestplate(inv.getItem(2));
      e.setLeggings(inv.getItem(3));
      e.setBoots(inv.getItem(4));
      // A name tag with a display name becomes the stand's visible custom name, and an unnamed tag
      // clears and hides the name; either way the tag itself is not handed back. Any other item in
      // slot 5 goes back into the player's inventory.
      if ((inv.getItem(5) != null) && (inv.getItem(5).getType() == Material.NAME_TAG)) {
        if ((inv.getItem(5).hasItemMeta()) && 
          (inv.getItem(5).getItemMeta().hasDisplayName()))
        {
          e.setCustomName(inv.getItem(5).getItemMeta().getDisplayName());
          e.setCustomNameVisible(true);
        }
        else
        {
          e.setCustomName("");
          e.setCustomNameVisible(false);
        }
      }
      else if (inv.getItem(5) != null) {
        player.getInventory().addItem(inv.getItem(5));
      }
      // When a pose value is pending, cleanup is left to onPlayerChat.
      if (!this.edit.containsKey(player))
      {
        this.inventories.remove(player);
        this.armorstands.remove(player);
      }
    }
  }
  
  @EventHandler
  public void onPlayerChat(AsyncPlayerChatEvent event)
  {
    Player player = event.getPlayer();
    // This runs on the async chat thread; edit and armorstands are concurrent maps so they can be
    // read here.
    if (this.edit.containsKey(player))
    {
      // Cancelling keeps the typed value out of public chat.
      event.setCancelled(true);
      ArmorStand e = this.armorstands.get(player);
      int slot = this.edit.get(player);
      // The entity update is handed to the main thread, where the Bukkit entity API is used; stand
      // and slot were read beforehand and are captured by the lambda.
      getServer().getScheduler().runTask(this, () -> {
      double value = 0.0D;
      // "cancel" matches in any letter case. Cancel, a bad number and success all clear the three
      // maps, which releases the lock, and the GUI is not reopened.
      if (event.getMessage().equalsIgnoreCase("cancel"))
      {
        player.sendMessage("§aCancelled!");
        this.inventories.remove(player);
        this.armorstands.remove(player);
        this.edit.remove(player);
      }
      else
      {
        try
        {
          // Double.parseDouble also accepts forms such as "-1.5" or "1e2" (100.0); anything it
          // rejects ends the edit with no change.
          value = Double.parseDouble(event.getMessage());
        }
        catch (Exception exception)
        {
          player.sendMessage("§cInvaid number!");
          this.inventories.remove(player);
          this.armorstands.remove(player);
          this.edit.remove(player);
          return;
        }
        // The chain mirrors the GUI layout: 18–20 head, 21–23 body, 24–26 left arm, 27–29 right
        // arm, 30–32 left leg, 33–35 right leg. setX/setY/setZ return a new EulerAngle, so the
        // result is passed back to the setter. For example, slot 25 with "0.5" sets the left arm's
        // Y to 0.5 and keeps its X and Z.
        if (slot == 18)
        {
          e.setHeadPose(e.getHeadPose().setX(value));
        }
        else if (slot == 19)
        {
          e.setHeadPose(e.getHeadPose().setY(value));
        }
        else if (slot == 20)
        {
          e.setHeadPose(e.getHeadPose().setZ(value));
        }
        else if (slot == 21)
        {
          e.setBodyPose(e.getBodyPose().setX(value));
        }
        else if (slot == 22)
        {
          e.setBodyPose(e.getBodyPose().setY(value));
        }
        else if (slot == 23)
        {
          e.setBodyPose(e.getBodyPose().setZ(value));
        }
        else if (slot == 24)
        {
          e.setLeftArmPose(e.getLeftArmPose().setX(value));
        }
        else if (slot == 25)
        {
          e.setLeftArmPose(e.getLeftArmPose().setY(value));
        }
        else if (slot == 26)
        {
          e.setLeftArmPose(e.getLeftArmPose().setZ(value));
        }
        else if (slot == 27)
        {
          e.setRightArmPose(e.getRightArmPose().setX(value));
        }
        else if (slot == 28)
        {
          e.setRightArmPose(e.getRightArmPose().setY(value));
        }
        else if (slot == 29)
        {
          e.setRightArmPose(e.getRightArmPose().setZ(value));
        }
        else if (slot == 30)
        {
          e.setLeftLegPose(e.getLeftLegPose().setX(value));
        }
        else if (slot == 31)
        {
          e.setLeftLegPose(e.getLeftLegPose().setY(value));
        }
        else if (slot == 32)
        {
          e.setLeftLegPose(e.getLeftLegPose().setZ(value));
        }
        else if (slot == 33)
        {
          e.setRightLegPose(e.getRightLegPose().setX(value));
        }
        else if (slot == 34)
        {
          e.setRightLegPose(e.getRightLegPose().setY(value));
        }
        else if (slot == 35)
        {
          e.setRightLegPose(e.getRightLegPose().setZ(value));
        }
        // Confirms the change to the player, then releases all of their entries.
        player.sendMessage("§a成功!");
        this.inventories.remove(player);
        this.armorstands.remove(player);
        this.edit.remove(player);
      }
      });
    }
  }
  
  @EventHandler
  public void onPlayerQuit(PlayerQuitEvent event)
  {
    // Clearing on quit releases the lock, so the stand can be edited by others again.
    this.inventories.remove(event.getPlayer());
    this.armorstands.remove(event.getPlayer());
    this.edit.remove(event.getPlayer());
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onEntityDamageByEntity(EntityDamageByEntityEvent event)
  {
    // Only damage caused by a player gets the refusal message; the stand is looked up as a value
    // in the lock map.
    if (((event.getDamager() instanceof Player)) && (event.getEntityType() == EntityType.ARMOR_STAND) && 
      (!event.isCancelled()))
    {
      Player player = (Player)event.getDamager();
      // The editing player is refused too, not only others.
      if (this.armorstands.containsValue(event.getEntity()))
      {
        event.setCancelled(true);
        player.sendMessage("§cOther player are editing this armorstand, you can't destroy it!");
      }
    }
  }
  
  @EventHandler(priority=EventPriority.HIGHEST)
  public void onEntityDamage(EntityDamageEvent event)
  {
    // Covers every damage source, such as fire or explosions, and cancels it silently for any
    // stand currently being edited.
    if ((event.getEntityType() == EntityType.ARMOR_STAND) && 
      (this.armorstands.containsValue(event.getEntity()))) {
      event.setCancelled(true);
    }
  }
  
  /**
   * Builds one GUI item with a display name and optional lore, where "|" splits the lore into
   * lines. For example, "A|B" gives the two lines "A" and "B".
   */
  public ItemStack createItem(Material material, short damage, String name, String lore)
  {
    ItemStack item = new ItemStack(material, 1, damage);
    ItemMeta meta = item.getItemMeta();
    meta.setDisplayName(name);
    // Null or empty lore leaves the item with no lore, as for the armor-swap button.
    if ((lore != null) && (!lore.equals("")))
    {
      ArrayList<String> lines = new ArrayList<>();
      if (lore.contains("|"))
      {
        for (String line : lore.split("\\|")) {
          lines.add(line);
        }
      }
      else {
        lines.add(lore);
      }
      meta.setLore(lines);
    }
    item.setItemMeta(meta);
    return item;
  }
  
  /**
   * Replaces the item's lore with exactly one line; the item passed in is changed and returned.
   */
  public ItemStack setLore(ItemStack item, String lore)
  {
    ItemMeta meta = item.getItemMeta();
    ArrayList<String> lines = new ArrayList<>();
    lines.add(lore);
    meta.setLore(lines);
    item.setItemMeta(meta);
    return item;
  }
}
