// Stand-in for a Minecraft server, written for this plug-in: not Bukkit nor CraftBukkit (see the README).
package org.bukkit;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.FileDescriptor;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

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
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

/**
 * Bukkit's Server is an interface the server software implements; this is a class with its own
 * console loop, one armour stand and players made by join.
 */
public class Server
{
  private static final String USAGE = "usage: join NAME [op] [PERMISSION...] | damage | look"
    + " | NAME rightclick|click SLOT|put SLOT MATERIAL [DISPLAY NAME...]|close|chat TEXT...|hit|quit";
  private final PluginManager pluginManager = new PluginManager();
  private final BukkitScheduler scheduler = new BukkitScheduler();
  private final Map<String, Player> players = new HashMap<>();
  private final ArmorStand stand = new ArmorStand();

  public PluginManager getPluginManager() { return pluginManager; }

  public BukkitScheduler getScheduler() { return scheduler; }

  public static void main(String[] args) throws Exception
  {
    System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
    Properties yml = new Properties(); // plugin.yml's "key: value" lines read as properties
    yml.load(Server.class.getClassLoader().getResourceAsStream("plugin.yml"));
    Server server = new Server();
    Bukkit.setServer(server);
    JavaPlugin plugin = (JavaPlugin)Class.forName(yml.getProperty("main")).getDeclaredConstructor().newInstance();
    plugin.onEnable();
    System.out.println("enabled " + yml.getProperty("name") + " " + yml.getProperty("version"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null; ) {
      if (!line.trim().isEmpty()) {
        try
        {
          server.run(line.trim().split(" +"));
        }
        catch (IllegalStateException exep)
        {
          exep.printStackTrace();
        }
        catch (RuntimeException exep)
        {
          System.out.println(USAGE);
        }
        // Queued tasks run once per input line here, where a real server ticks twenty times a
        // second.
        server.scheduler.tick();
      }
    }
    plugin.onDisable();
  }

  private void run(String[] words) throws InterruptedException
  {
    if (words[0].equals("join"))
    {
      boolean op = words.length > 2 && words[2].equals("op");
      players.put(words[1], new Player(words[1], op, Arrays.copyOfRange(words, op ? 3 : 2, words.length)));
      System.out.println(words[1] + " joined");
    }
    else if (words[0].equals("look"))
    {
      System.out.println("stand: name " + stand.getCustomName() + (stand.isCustomNameVisible() ? " (shown)" : " (hidden)")
        + ", base plate " + stand.hasBasePlate() + ", arms " + stand.hasArms() + ", small " + stand.isSmall() + ", gravity " + stand.hasGravity());
      System.out.println("  hand " + stand.getItemInHand() + ", helmet " + stand.getHelmet() + ", chestplate " + stand.getChestplate()
        + ", leggings " + stand.getLeggings() + ", boots " + stand.getBoots());
      System.out.println("  head " + stand.getHeadPose() + ", body " + stand.getBodyPose() + ", left arm " + stand.getLeftArmPose()
        + ", right arm " + stand.getRightArmPose() + ", left leg " + stand.getLeftLegPose() + ", right leg " + stand.getRightLegPose());
    }
    else if (words[0].equals("damage"))
    {
      hit(new EntityDamageEvent(stand));
    }
    else
    {
      Player player = players.get(words[0]);
      Inventory inv = player.getOpenInventory();
      switch (words[1])
      {
      case "rightclick":
        pluginManager.callEvent(new PlayerInteractAtEntityEvent(player, stand));
        break;
      case "click":
      case "put":
        int slot = Integer.parseInt(words[2]);
        ItemStack item = null;
        if (words[1].equals("put"))
        {
          item = new ItemStack(Material.valueOf(words[3]), 1, (short)0);
          if (words.length > 4)
          {
            ItemMeta meta = item.getItemMeta();
            meta.setDisplayName(String.join(" ", Arrays.copyOfRange(words, 4, words.length)));
            item.setItemMeta(meta);
          }
        }
        if (inv != null)
        {
          inv.getItem(slot); // a slot outside the inventory is no click: usage
          InventoryClickEvent event = new InventoryClickEvent(player, inv, slot);
          pluginManager.callEvent(event);
          // An uncancelled click empties the slot, or put replaces it, with no cursor involved; a
          // real server moves the clicked item onto the cursor.
          if (!event.isCancelled()) {
            inv.setItem(slot, item);
          }
        }
        break;
      case "close":
        player.closeInventory();
        break;
      case "chat":
        String text = String.join(" ", Arrays.copyOfRange(words, 2, words.length));
        Event chat = new AsyncPlayerChatEvent(player, text);
        Thread connection = new Thread(() -> pluginManager.callEvent(chat)); // chat comes in off the main thread
        connection.start();
        connection.join();
        if (!chat.isCancelled()) {
          System.out.println("<" + player.getName() + "> " + text);
        }
        return;
      case "quit":
        player.closeInventory();
        pluginManager.callEvent(new PlayerQuitEvent(player));
        players.remove(words[0]);
        System.out.println(words[0] + " left");
        return;
      case "hit":
        hit(new EntityDamageByEntityEvent(player, stand));
        return;
      default:
        throw new IllegalArgumentException();
      }
      show(player);
    }
  }

  private void hit(EntityDamageEvent event)
  {
    pluginManager.callEvent(event);
    System.out.println(event.isCancelled() ? "the hit was cancelled" : "the stand took the hit");
  }

  private static void show(Player player)
  {
    Inventory inv = player.getOpenInventory();
    System.out.println(player.getName() + (inv == null ? " has no inventory open" : " sees \"" + inv.getTitle().replaceAll("§.", "") + "\", " + inv.getSize() + " slots:"));
    list(inv);
    System.out.println(player.getName() + " carries:");
    list(player.getInventory());
  }

  private static void list(Inventory inv)
  {
    for (int slot = 0; inv != null && slot < inv.getSize(); slot++) {
      if (inv.getItem(slot) != null) {
        System.out.println("  " + slot + " " + inv.getItem(slot));
      }
    }
  }
}
