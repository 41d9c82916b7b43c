/*
 * Builds a 54-slot chest menu that shows the plugin's global mob settings from its config, and
 * turns clicks and follow-up chat messages into edits of that config. The constructor creates the
 * inventory with this object as holder and fills it through initializeItems, which picks material
 * names by the version string from version(). onInventoryClick either flips a boolean key directly
 * or closes the menu and puts the player in one of seven pending-input lists. playerChat then
 * takes that player's next chat line on the main thread, edits the matching key or mob list, and
 * opens a freshly built menu. Each change is followed by saveConfig, updateFile and reloadConfig,
 * in that order.
 */
package com.dalmerix.auramobmanager.guis;

import com.dalmerix.auramobmanager.AuraMobManagerPlugin;
import com.dalmerix.auraseries.utils.ItemStackAPI;
import com.dalmerix.auraseries.utils.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Stream;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;
import org.bukkit.inventory.ItemStack;

/**
 * Serves as the holder of its own inventory, so click events can recognise the menu by holder
 * type, and as the listener for clicks and chat. The seven public player lists below are the state
 * shared between the click handler, which fills them, and the chat handler, which drains them.
 */
public class SettingsMenu implements InventoryHolder, Listener {
	
    /**
     * Source of the config and owner of scheduled tasks for every read, write and runTask here;
     * assigned in the constructor before anything reads the config.
     */
    private AuraMobManagerPlugin plugin;

	/**
	 * Returns the first two underscore-separated parts of the fourth dot-separated segment of the
	 * server implementation's package name. It returns null when the name has too few segments or
	 * that segment has no underscore. Example: a segment v1_16 followed by one more underscore
	 * part gives v1_16. initializeItems calls it afresh for every comparison.
	 */
	public String version() {
		String version = null;
		try {
			// Index 3 is the fourth segment; fewer segments throw ArrayIndexOutOfBoundsException,
			// which is caught below.
			version = plugin.getServer().getClass().getPackage().getName().split("\\.")[3];
			// Keeps only the parts before the second underscore, so any trailing part is dropped;
			// a segment with no underscore throws here.
			version = version.split("_")[0] + "_" + version.split("_")[1];
			return version;
		}catch(ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
			// Null equals none of the literals in initializeItems' equalsIgnoreCase checks, so no
			// versioned branch runs there.
			return null;
		}
	}	
	
	/**
	 * The one inventory this instance fills and opens; assigned only in the constructor, while
	 * initializeItems rewrites its slots in place.
	 */
	public Inventory inv;
	
	/**
	 * Assigns plugin first because initializeItems reads the config and server through it. Passing
	 * this as holder is what lets onInventoryClick recognise menus of this type.
	 */
	public SettingsMenu(AuraMobManagerPlugin plugin) {
		this.plugin = plugin;
		inv = Bukkit.createInventory(this, 54,"AuraMobManager: " + plugin.getDescription().getVersion());
		initializeItems();
	}
	
	/**
	 * Required by InventoryHolder; returns the same object that initializeItems refreshes and that
	 * the click handler copies into the viewer's open window.
	 */
	public Inventory getInventory() {
		return inv;
	}
	
    /**
     * Maps a boolean config key to a colour-coded lore fragment; a missing key reads as false and
     * so shows &cFalse.
     */
    public String isTrue(String path) {
        if(this.plugin.getConfig().getBoolean(path)) {
        	return "&aTrue";
        } else {
        	return "&cFalse";
        }
    }

    /**
     * Builds lore lines for a mob list: a header, then one &b- line per configured name, sorted.
     * An empty or missing list gives [&eList: , &cEmpty]; [ZOMBIE, CREEPER] gives [&eList: , &b-
     * CREEPER, &b- ZOMBIE].
     */
    public List<String> mobList(String path) {
    	ArrayList<String> list = new ArrayList<String>();
    	// Placeholder that stays only when the loop below never runs.
    	list.add("&cEmpty");
        for(String s : this.plugin.getConfig().getStringList(path)) {
        	// Removed on the first entry; later iterations find no placeholder and skip the
        	// removal.
        	if (list.indexOf("&cEmpty") != -1) {
        		list.remove("&cEmpty");
        	}
        	list.add("&b- " +  s);
        }
        // Sorting happens before the header is inserted, so the header stays first; every entry
        // shares the &b- prefix, so the order follows the mob names.
        Collections.sort(list);
        list.add(0, "&eList: ");
        return list;
    }
	
	// You can call this whenever you want to put the items in
	public void initializeItems() {
		// Lays out the menu through ItemStackAPI calls that each receive inv and a slot number;
		// nothing is put into inv directly here. Lore is recomputed from the current config, so
		// calling this again after reloadConfig shows updated values. The slot numbers used here
		// are the same ones onInventoryClick compares against rawSlot + 1.
		ItemStack item1;
		ItemStack item2;
		ItemStack item3;
		ItemStack item4;
		ItemStack item5;
		ItemStack item6;
		ItemStack item7;
		ItemStack item8;
		ItemStack item9;
		ItemStack item10;
		ItemStack item11;
		// Material names differ by server version, so the four version-dependent items at slots
		// 11, 13, 15 and 23 are chosen here. When version() returns null or a string no branch
		// matches, none of those four are created.
		if ("v1_13".equalsIgnoreCase(version()) || "v1_14".equalsIgnoreCase(version()) || "v1_15".equalsIgnoreCase(version()) || "v1_16".equalsIgnoreCase(version())) {
		// Each item takes three calls on the same slot: create, then name, then lore. Each call's
		// return value replaces the local, and the lore of list settings comes from mobList.
		item1 = ItemStackAPI.createItem(inv, "ZOMBIE_HEAD", 2, 1, 11);
		item1 = ItemStackAPI.setName(inv, 11, item1, "&6Prevent Natural Mob Spawning");
		item1 = ItemStackAPI.setLore(inv, 11, item1, mobList("global.prevent-natural-mob-spawning"));
		item2 = ItemStackAPI.createItem(inv, "SPAWNER", 0, 1, 13);
		item2 = ItemStackAPI.setName(inv, 13, item2, "&6Prevent Spawner Mob Spawning");
		item2 = ItemStackAPI.setLore(inv, 13, item2, mobList("global.prevent-spawner-mob-spawning"));
		item3 = ItemStackAPI.createItem(inv, "ZOMBIE_SPAWN_EGG", 0, 1, 15);
		item3 = ItemStackAPI.setName(inv, 15, item3, "&6Prevent Egg Mob Spawning");
		item3 = ItemStackAPI.setLore(inv, 15, item3, mobList("global.prevent-egg-mob-spawning"));
		item6 = ItemStackAPI.createItem(inv, "WITHER_SKELETON_SKULL", 0, 1, 23);
		item6 = ItemStackAPI.setName(inv, 23, item6, "&6Prevent Building Wither");
		item6 = ItemStackAPI.setLore(inv, 23, item6, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-wither")));
		} else if ("v1_11".equalsIgnoreCase(version()) || "v1_12".equalsIgnoreCase(version())) {
			item1 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 2, 1, 11);
			item1 = ItemStackAPI.setName(inv, 11, item1, "&6Prevent Natural Mob Spawning");
			item1 = ItemStackAPI.setLore(inv, 11, item1, mobList("global.prevent-natural-mob-spawning"));
			item2 = ItemStackAPI.createItem(inv, "MOB_SPAWNER", 0, 1, 13);
			item2 = ItemStackAPI.setName(inv, 13, item2, "&6Prevent Spawner Mob Spawning");
			item2 = ItemStackAPI.setLore(inv, 13, item2, mobList("global.prevent-spawner-mob-spawning"));
			// Builds the egg with createEggItem from a mob name, where the newest branch uses a
			// plain material name.
			item3 = ItemStackAPI.createEggItem(inv, "ZOMBIE", 0, 1, 15);
			item3 = ItemStackAPI.setName(inv, 15, item3, "&6Prevent Egg Mob Spawning");
			item3 = ItemStackAPI.setLore(inv, 15, item3, mobList("global.prevent-egg-mob-spawning"));
			item6 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 1, 1, 23);
			item6 = ItemStackAPI.setName(inv, 23, item6, "&6Prevent Building Wither");
			item6 = ItemStackAPI.setLore(inv, 23, item6, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-wither")));
		} else if ("v1_9".equalsIgnoreCase(version()) || "v1_10".equalsIgnoreCase(version())) {
			item1 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 2, 1, 11);
			item1 = ItemStackAPI.setName(inv, 11, item1, "&6Prevent Natural Mob Spawning");
			item1 = ItemStackAPI.setLore(inv, 11, item1, mobList("global.prevent-natural-mob-spawning"));
			item2 = ItemStackAPI.createItem(inv, "MOB_SPAWNER", 0, 1, 13);
			item2 = ItemStackAPI.setName(inv, 13, item2, "&6Prevent Spawner Mob Spawning");
			item2 = ItemStackAPI.setLore(inv, 13, item2, mobList("global.prevent-spawner-mob-spawning"));
			item3 = ItemStackAPI.createEggItem(inv, "MONSTER_EGG", 54, 1, 15);
			item3 = ItemStackAPI.setName(inv, 15, item3, "&6Prevent Egg Mob Spawning");
			item3 = ItemStackAPI.setLore(inv, 15, item3, mobList("global.prevent-egg-mob-spawning"));
			item6 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 1, 1, 23);
			item6 = ItemStackAPI.setName(inv, 23, item6, "&6Prevent Building Wither");
			item6 = ItemStackAPI.setLore(inv, 23, item6, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-wither")));
		} else if ("v1_8".equalsIgnoreCase(version())) {
			item1 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 2, 1, 11);
			item1 = ItemStackAPI.setName(inv, 11, item1, "&6Prevent Natural Mob Spawning");
			item1 = ItemStackAPI.setLore(inv, 11, item1, mobList("global.prevent-natural-mob-spawning"));
			item2 = ItemStackAPI.createItem(inv, "MOB_SPAWNER", 0, 1, 13);
			item2 = ItemStackAPI.setName(inv, 13, item2, "&6Prevent Spawner Mob Spawning");
			item2 = ItemStackAPI.setLore(inv, 13, item2, mobList("global.prevent-spawner-mob-spawning"));
			// Differs from the v1_9/v1_10 branch only in building the egg with createItem instead
			// of createEggItem.
			item3 = ItemStackAPI.createItem(inv, "MONSTER_EGG", 54, 1, 15);
			item3 = ItemStackAPI.setName(inv, 15, item3, "&6Prevent Egg Mob Spawning");
			item3 = ItemStackAPI.setLore(inv, 15, item3, mobList("global.prevent-egg-mob-spawning"));
			item6 = ItemStackAPI.createItem(inv, "SKULL_ITEM", 1, 1, 23);
			item6 = ItemStackAPI.setName(inv, 23, item6, "&6Prevent Building Wither");
			item6 = ItemStackAPI.setLore(inv, 23, item6, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-wither")));
		}
		// Items 4, 5 and 7 to 11 are built outside the version branches, so they are created even
		// when version() matches nothing.
		item4 = ItemStackAPI.createItem(inv, "FEATHER", 0, 1, 17);
		item4 = ItemStackAPI.setName(inv, 17, item4, "&6Prevent Stack Spawning");
		item4 = ItemStackAPI.setLore(inv, 17, item4, Arrays.asList("&eEnabled: " + isTrue("global.prevent-stacks")));
		item5 = ItemStackAPI.createSkullItem(inv, "MHF_Golem", 1, 21);
		item5 = ItemStackAPI.setName(inv, 21, item5, "&6Prevent Building Iron Golem");
		item5 = ItemStackAPI.setLore(inv, 21, item5, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-irongolem")));
		item7 = ItemStackAPI.createSkullItem(inv, "MHF_Pumpkin", 1, 25);
		item7 = ItemStackAPI.setName(inv, 25, item7, "&6Prevent Building Snow Golem");
		item7 = ItemStackAPI.setLore(inv, 25, item7, Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-snowgolem")));
		item8 = ItemStackAPI.createItem(inv, "GOLDEN_APPLE", 0, 1, 31);
		item8 = ItemStackAPI.setName(inv, 31, item8, "&6Prevent Curing");
		// The three lore lines match the three click types handled for slot 31: left toggles
		// enabled, right toggles the heal effect, and middle asks for the level in chat. getDouble
		// shows 0.0 for a missing key.
		item8 = ItemStackAPI.setLore(inv, 31, item8, Arrays.asList("&eEnabled: " + isTrue("global.prevent-curing.enabled"),"&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage"), "&eHeal Level: &b" + this.plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")));
		item9 = ItemStackAPI.createItem(inv, "ROTTEN_FLESH", 0, 1, 33);
		item9 = ItemStackAPI.setName(inv, 33, item9, "&6Prevent Infection");
		item9 = ItemStackAPI.setLore(inv, 33, item9, Arrays.asList("&eEnabled: " + isTrue("global.prevent-infection")));
		item10 = ItemStackAPI.createItem(inv, "WHEAT", 0, 1, 39);
		item10 = ItemStackAPI.setName(inv, 39, item10, "&6Prevent Breeding");
		// Two lines for the two toggles on slot 39: left click for enabled, right click for the
		// food refund.
		item10 = ItemStackAPI.setLore(inv, 39, item10, Arrays.asList("&eEnabled: " + isTrue("global.prevent-breeding.enabled"), "&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")));
		item11 = ItemStackAPI.createItem(inv, "FLINT_AND_STEEL", 0, 1, 43);
		item11 = ItemStackAPI.setName(inv, 43, item11, "&6Lightning Mobs");
		// Left click toggles the key on the first line and right click the key on the second, as
		// handled for slot 43.
		item11 = ItemStackAPI.setLore(inv, 43, item11, Arrays.asList("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged"), "&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")));
		// FILLERS //
		List<ItemStack> fillers = new ArrayList<ItemStack>();
        // Border panes at the same 25 one-based positions in both branches, differing only in the
        // version-specific pane material; no panes are made when version() matches neither branch.
        if ("v1_13".equalsIgnoreCase(version()) || "v1_14".equalsIgnoreCase(version()) || "v1_15".equalsIgnoreCase(version()) || "v1_16".equalsIgnoreCase(version())) {
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 1));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 2));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 3));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 4));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 5));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 6));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 7));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 8));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 9));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 10));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 18));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 19));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 27));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 28));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 36));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 37));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 45));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 46));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 47));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 48));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 49));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 51));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 52));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 53));
    		fillers.add(ItemStackAPI.createItem(inv, "CYAN_STAINED_GLASS_PANE", 0, 1, 54));
        } else if ("v1_8".equalsIgnoreCase(version()) || "v1_9".equalsIgnoreCase(version()) || "v1_10".equalsIgnoreCase(version()) || "v1_11".equalsIgnoreCase(version()) || "v1_12".equalsIgnoreCase(version())) {
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 1));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 2));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 3));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 4));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 5));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 6));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 7));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 8));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 9));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 10));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 18));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 19));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 27));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 28));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 36));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 37));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 45));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 46));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 47));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 48));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 49));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 51));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 52));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 53));
    		fillers.add(ItemStackAPI.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 54));
        }
		// Slot 50 is the one bottom-row position no pane covers, and the click handler closes the
		// menu when it is clicked.
		ItemStack close = ItemStackAPI.createItem(inv, "BARRIER", 0, 1, 50);
		close = ItemStackAPI.setName(inv, 50, close, "&c&lClose");
		// The info book at slot 41 has no click branch, so clicking it only runs the
		// save-and-refresh steps at the end of the handler.
		ItemStack info = ItemStackAPI.createItem(inv, "BOOK", 0, 1, 41);
		info = ItemStackAPI.setName(inv, 41, info, "&a&lInfo");
		// Help text describing the click scheme that onInventoryClick implements.
		info = ItemStackAPI.setLore(inv, 41, info, Arrays.asList("&bLists:","&bLeft Click an item to add to it.","&f","&bRight Click an item to remove from it.","&3-------------------------","&bLeft Clicking on a &aTrue&b/&cFalse", "&bitem will toggle option 1, same","&bwith Right Clicking for option 2.","&f","&bMiddle Click for 3rd options."));
		// Each filler gets a blank name. Its slot is found with inv.first, which is zero-based,
		// and shifted by one to the one-based numbering ItemStackAPI receives everywhere else in
		// this method.
		for (ItemStack filler : fillers) {
		filler = ItemStackAPI.setName(inv, inv.first(filler) + 1, filler, "&f");
		}
		inv.setContents(inv.getContents());
	}
	
    // You can open the inventory with this
    public void openInventory(HumanEntity ent) {
        // Opens this instance's own inv, so every viewer of one instance shares the same inventory
        // object.
        ent.openInventory(inv);
    }
    
    @EventHandler
    public void onInventoryClick(final InventoryClickEvent event) {
        // Checks the holder's type rather than identity, so clicks in any SettingsMenu inventory
        // reach this handler, including the fresh instances that playerChat opens.
        if (!(event.getInventory().getHolder() instanceof SettingsMenu)) return;
        // Cancelled before any other check, so no item can be taken out of the menu, even on
        // clicks that change nothing.
        event.setCancelled(true);
        final ItemStack clickedItem = event.getCurrentItem();
        // Clicks on empty slots end here, before the save and refresh steps.
        if (clickedItem == null || clickedItem.getType() == Material.AIR) return;
        // The cast assumes the clicker is a Player.
        final Player p = (Player) event.getWhoClicked();
        {
        	// Raw slots start at 0; adding 1 gives the numbers used when the items were laid out.
        	// Raw slots of the player's own inventory are 54 and up, so they match no branch
        	// below, but if they hold an item they still reach the save and refresh at the end.
        	int slot = event.getRawSlot() + 1;
        	// Close button
        	if (slot == 50) {
                p.closeInventory();
                return;
            }
        	// Natural Mob Spawning list
            if (slot == 11) {
                // Left and right clicks start chat input for adding or removing. The menu closes
                // and the method returns before the save step, since nothing has changed yet.
                // Other click types fall through to the save and refresh.
                if (event.getClick().name() == "LEFT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	// From here on, playerChat reads this player's next chat message as a mob name
                	// for the natural-spawning list.
                	AddNaturalMobSpawningInputPlayers.add(p);
                	return;
                }else if (event.getClick().name() == "RIGHT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	RemoveNaturalMobSpawningInputPlayers.add(p);
                	return;
                }
            }
            // Spawner Mob Spawning list
            if (slot == 13) {
                if (event.getClick().name() == "LEFT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	// Same pattern as slot 11, for the spawner list.
                	AddSpawnerMobSpawningInputPlayers.add(p);
                	return;
                }else if (event.getClick().name() == "RIGHT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	RemoveSpawnerMobSpawningInputPlayers.add(p);
                	return;
                }
            }
            // Egg Mob Spawning list
            if (slot == 15) {
                if (event.getClick().name() == "LEFT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	// Same pattern again, for the egg list.
                	AddEggMobSpawningInputPlayers.add(p);
                	return;
                }else if (event.getClick().name() == "RIGHT") {
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
                	RemoveEggMobSpawningInputPlayers.add(p);
                	return;
                }
            }
            // Stack Spawning
            if (slot == 17) {
                // Flips the key by reading it and writing the opposite. A missing key reads as
                // false, so the first click sets it to true. The new value lives only in memory
                // until saveConfig below.
                if (this.plugin.getConfig().getBoolean("global.prevent-stacks")) {
                	this.plugin.getConfig().set("global.prevent-stacks", false);
                } else {
                	this.plugin.getConfig().set("global.prevent-stacks", true);
                }
            }
            // Iron Golem Building
            if (slot == 21) {
                if (this.plugin.getConfig().getBoolean("global.prevent-building-irongolem")) {
                	this.plugin.getConfig().set("global.prevent-building-irongolem", false);
                } else {
                	this.plugin.getConfig().set("global.prevent-building-irongolem", true);
                }
            }
            // Wither Building
            if (slot == 23) {
                if (this.plugin.getConfig().getBoolean("global.prevent-building-wither")) {
                	this.plugin.getConfig().set("global.prevent-building-wither", false);
                } else {
                	this.plugin.getConfig().set("global.prevent-building-wither", true);
                }
            }
            // Snow Golem Building
            if (slot == 25) {
                if (this.plugin.getConfig().getBoolean("global.prevent-building-snowgolem")) {
                	this.plugin.getConfig().set("global.prevent-building-snowgolem", false);
                } else {
                	this.plugin.getConfig().set("global.prevent-building-snowgolem", true);
                }
            }
            // Curing Ability
            if (slot == 31) {
                // Slot 31 reacts to three click types: left and right each flip a key in place,
                // and middle switches to chat input for the heal level.
                if (event.getClick().name() == "LEFT") {
                    if(this.plugin.getConfig().getBoolean("global.prevent-curing.enabled")) {
                    	this.plugin.getConfig().set("global.prevent-curing.enabled", false);
                    } else {
                    	this.plugin.getConfig().set("global.prevent-curing.enabled", true);
                    }
                } else if (event.getClick().name() == "RIGHT") {
                    if(this.plugin.getConfig().getBoolean("global.prevent-curing.instant-heal-damage")) {
                    	this.plugin.getConfig().set("global.prevent-curing.instant-heal-damage", false);
                    } else {
                    	this.plugin.getConfig().set("global.prevent-curing.instant-heal-damage", true);
                    }
                } else if (event.getClick().name() == "MIDDLE") {
                	// Middle click returns before saving, because the level is written only once
                	// playerChat receives a number.
                	p.closeInventory();
                	p.sendMessage(Utils.chat("&bType the level of Instant Health to use."));
                	InstantHealLevelInputPlayers.add(p);
                	return;
                }
            }
            // Infection Ability
            if (slot == 33) {
                if(this.plugin.getConfig().getBoolean("global.prevent-infection")) {
                	this.plugin.getConfig().set("global.prevent-infection", false);
                } else {
                	this.plugin.getConfig().set("global.prevent-infection", true);
                }
            }
            // Breed Ability
            if (slot == 39) {
                // Left flips the enabled key and right the food-refund key; other click types
                // change nothing but still reach the save.
                if (event.getClick().name() == "LEFT") {
                	 if(this.plugin.getConfig().getBoolean("global.prevent-breeding.enabled")) {
                     	this.plugin.getConfig().set("global.prevent-breeding.enabled", false);
                     } else {
                     	this.plugin.getConfig().set("global.prevent-breeding.enabled", true);
                     }
                } else if (event.getClick().name() == "RIGHT") {
                	 if(this.plugin.getConfig().getBoolean("global.prevent-breeding.giveback-food")) {
                      	this.plugin.getConfig().set("global.prevent-breeding.giveback-food", false);
                      } else {
                      	this.plugin.getConfig().set("global.prevent-breeding.giveback-food", true);
                      }
                }
            }
            // Lightning Ability
            if (slot == 43) {
                if (event.getClick().name() == "LEFT") {
                	 if(this.plugin.getConfig().getBoolean("global.lightning.prevent-charged")) {
                      	this.plugin.getConfig().set("global.lightning.prevent-charged", false);
                     } else {
                      	this.plugin.getConfig().set("global.lightning.prevent-charged", true);
                     }
                }else if (event.getClick().name() == "RIGHT") {
               	 if(this.plugin.getConfig().getBoolean("global.lightning.prevent-pigman")) {
                      	this.plugin.getConfig().set("global.lightning.prevent-pigman", false);
                     } else {
                      	this.plugin.getConfig().set("global.lightning.prevent-pigman", true);
                     }
               }
            }
            // Save before reload: reloadConfig reads the file back, so without saving first the
            // in-memory toggle would be lost. These three steps follow every config change in this
            // class.
            this.plugin.saveConfig();
	        this.plugin.updateFile("config.yml", "worlds");
            this.plugin.reloadConfig();
            // Rebuilds this instance's inv from the reloaded values, so it has to come after the
            // reload, not before it.
            initializeItems();
            // Copies the rebuilt contents into the window the player has open, which may belong to
            // another SettingsMenu instance, so the change shows without reopening.
            p.getOpenInventory().getTopInventory().setContents(getInventory().getContents());
        }
    }
    
    /**
     * Pending chat input: a player here has middle-clicked the curing item, and their next chat
     * message is read as a heal level. Copy-on-write lists are used because the async chat thread
     * calls contains while the main thread adds and removes. add does not check for an existing
     * entry, and remove drops one occurrence per call.
     */
    public List<Player> InstantHealLevelInputPlayers = new CopyOnWriteArrayList<>();
    /**
     * Players whose next chat message names a mob to add to the natural-spawning list. The six mob
     * lists pair add and remove for natural, spawner and egg spawning.
     */
    public List<Player> AddNaturalMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
    public List<Player> RemoveNaturalMobSpawningInputPlayers = new CopyOnWriteArrayList<>();

    public List<Player> AddSpawnerMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
    public List<Player> RemoveSpawnerMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
    
    public List<Player> AddEggMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
    public List<Player> RemoveEggMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
    
    /**
     * Takes the next chat message of a player waiting in one of the seven lists. The first call
     * usually arrives off the main thread, where it only cancels the message and reschedules
     * itself. The config work happens on the rerun on the main thread.
     */
    @EventHandler
    public void playerChat(AsyncPlayerChatEvent event) {
        Player p = event.getPlayer();
        // Upper-casing lets typed mob names match EntityType constant names, e.g. zombie becomes
        // ZOMBIE; the CANCEL and ALL checks ignore case anyway.
        String message = event.getMessage().toUpperCase();
        // Off the main thread only the membership test runs, so chat from players with no pending
        // input passes untouched. Cancelling here is what keeps a waiting player's answer out of
        // public chat.
        if (!Bukkit.isPrimaryThread()) {
            if (Stream.of(InstantHealLevelInputPlayers, AddNaturalMobSpawningInputPlayers, RemoveNaturalMobSpawningInputPlayers,
                    AddSpawnerMobSpawningInputPlayers, RemoveSpawnerMobSpawningInputPlayers, AddEggMobSpawningInputPlayers,
                    RemoveEggMobSpawningInputPlayers).anyMatch(players -> players.contains(p))) {
                event.setCancelled(true);
                // Reschedules the same event on the main thread. There isPrimaryThread is true, so
                // the rerun skips this block and reaches the handling below.
                Bukkit.getScheduler().runTask(plugin, () -> playerChat(event));
            }
            return;
        }
        // The lists are checked in this order, and only the first one holding the player is
        // handled; a player in two lists needs one message per list.
        if (InstantHealLevelInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	InstantHealLevelInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
            // Accepts whatever Double.parseDouble accepts, e.g. 2.5 stores 2.5. A non-number keeps
            // the player in the list, so their next message is tried again; every other outcome
            // removes them and reopens the menu.
            if(isNumeric(message)) {
            	this.plugin.getConfig().set("global.prevent-curing.instant-heal-level", Double.parseDouble(message));
            	this.plugin.saveConfig();
    	        this.plugin.updateFile("config.yml", "worlds");
            	this.plugin.reloadConfig();
            	InstantHealLevelInputPlayers.remove(p);
				// The new menu is built here, after the reload, so its lore shows the stored
				// value; runTask defers only the opening to a later tick.
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            } else {
            	p.sendMessage(Utils.chat("&cThat is not a number, try again!"));
            }
        } else if (AddNaturalMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	// ALL is tested before CANCEL and before parsing a mob name. entityAll does its own
        	// save and reload, so this branch only clears the pending state and reopens.
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-natural-mob-spawning","add");
            	AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	// valueOf throws IllegalArgumentException for any name that is not an EntityType
        	// constant on the running server, and the catch below turns that into an error
        	// message.
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-natural-mob-spawning");
	        	// A name already in the list is not added again, so adding an existing mob just
	        	// rewrites the same list.
	        	if (!mobs.contains(type.name())) {
	        		mobs.add(type.name());
	        	}
	        	// The edited list is written back under the same key, then saved, reloaded and
	        	// shown in a new menu.
	        	this.plugin.getConfig().set("global.prevent-natural-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	} catch (IllegalArgumentException exp) {
        		// Unlike a bad heal level, an invalid mob name ends the input: the player leaves
        		// the list and has to click the icon again.
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}
        } else if (RemoveNaturalMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-natural-mob-spawning","remove");
            	RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-natural-mob-spawning");
	        	// Removing a name that is not in the list leaves it unchanged, though the list is
	        	// still saved. Matching is exact, on the upper-case constant name.
	        	mobs.remove(type.name());
	        	this.plugin.getConfig().set("global.prevent-natural-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	} catch (IllegalArgumentException exp) {
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}
        } else if (AddSpawnerMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-spawner-mob-spawning","add");
            	AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	// Same add flow as the natural list, on the spawner key.
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-spawner-mob-spawning");
	        	if (!mobs.contains(type.name())) {
	        		mobs.add(type.name());
	        	}
	        	this.plugin.getConfig().set("global.prevent-spawner-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	} catch (IllegalArgumentException exp) {
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}
        } else if (RemoveSpawnerMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-spawner-mob-spawning","remove");
            	RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-spawner-mob-spawning");
	        	// Same remove flow as the natural list, on the spawner key.
	        	mobs.remove(type.name());
	        	this.plugin.getConfig().set("global.prevent-spawner-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	} catch (IllegalArgumentException exp) {
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}   
        } else if (AddEggMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-egg-mob-spawning","add");
            	AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
        	}
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	// Same add flow, on the egg key.
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-egg-mob-spawning");
	        	if (!mobs.contains(type.name())) {
	        		mobs.add(type.name());
	        	}
	        	this.plugin.getConfig().set("global.prevent-egg-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}catch (IllegalArgumentException exp) {
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}
        } else if (RemoveEggMobSpawningInputPlayers.indexOf(p) != -1) {
        	event.setCancelled(true);
        	if(message.equalsIgnoreCase("ALL")) {
            	entityAll("global.prevent-egg-mob-spawning","remove");
            	RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	if(message.equalsIgnoreCase("CANCEL")) {
            	p.sendMessage(Utils.chat("&cCanceled the chat input."));
            	RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
            	return;
            }
        	EntityType type = null;
        	try {
        		type = EntityType.valueOf(message);
	        	List<String> mobs = this.plugin.getConfig().getStringList("global.prevent-egg-mob-spawning");
	        	// Same remove flow, on the egg key.
	        	mobs.remove(type.name());
	        	this.plugin.getConfig().set("global.prevent-egg-mob-spawning", mobs);
	        	this.plugin.saveConfig();
	    	    this.plugin.updateFile("config.yml", "worlds");
	        	this.plugin.reloadConfig();
	        	RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}catch (IllegalArgumentException exp) {
        		p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
        		RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
                Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
        	}
        }
    }
    
	/**
	 * Returns true exactly when Double.parseDouble accepts the string, and false for null.
	 * parseDouble trims surrounding whitespace, so " 3 " counts as numeric; the caller parses it a
	 * second time to store it.
	 */
	public boolean isNumeric(String strNum) {
	    if (strNum == null) {
	        return false;
	    }
	    try {
	        Double.parseDouble(strNum);
	    } catch (NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
	
    /**
     * True when any entry under path equals mobType ignoring case; an empty or missing list gives
     * false. The loop keeps going after a match. The result reflects the config as stored, not any
     * list being edited in memory.
     */
    public boolean entityAvailable(String mobType, String path) {
        Boolean allowed = false;
        	for(String s : plugin.getConfig().getStringList(path)) {
        		if(s.toUpperCase().equalsIgnoreCase(mobType)) {
        			allowed = true;
        		}
        }
    	return allowed;
    }
    
    /**
     * Adds or removes every EntityType constant of the running server that is not excluded, then
     * sorts the list, saves, updates and reloads. Only reason add or remove changes entries; any
     * other reason still sorts and saves the list. Example: [CREEPER, PLAYER] with remove drops
     * CREEPER and keeps PLAYER, because PLAYER is excluded.
     */
    public void entityAll(String path, String reason) {
        List<String> mobs = this.plugin.getConfig().getStringList(path);
        // values() lists the constants of the server's own EntityType, so an excluded name the
        // running server lacks simply never occurs.
        for (EntityType s : EntityType.values()) {
        	// The excluded constants are non-mob entities such as projectiles, vehicles, dropped
        	// items and the player, so ALL never adds or removes these.
        	if (s.name() != "AREA_EFFECT_CLOUD" 
        			&& s.name() != "ARMOR_STAND" 
        			&& s.name() != "ARROW" 
        			&& s.name() != "BOAT" 
        			&& s.name() != "COMPLEX_PART" 
        			&& s.name() != "DRAGON_FIREBALL" 
        			&& s.name() != "DROPPED_ITEM" 
        			&& s.name() != "EGG" 
        			&& s.name() != "ENDER_CRYSTAL" 
        			&& s.name() != "ENDER_PEARL" 
        			&& s.name() != "ENDER_SIGNAL" 
        			&& s.name() != "EVOKER_FANGS" 
        			&& s.name() != "EXPERIENCE_ORB" 
        			&& s.name() != "FALLING_BLOCK" 
        			&& s.name() != "FIREBALL" 
        			&& s.name() != "FIREWORK" 
        			&& s.name() != "FISHING_HOOK" 
        			&& s.name() != "ITEM_FRAME" 
        			&& s.name() != "LEASH_HITCH" 
        			&& s.name() != "LIGHTNING" 
        			&& s.name() != "LINGERING_POTION" 
        			&& s.name() != "LLAMA_SPIT" 
        			&& s.name() != "MINECART" 
        			&& s.name() != "MINECART_CHEST" 
        			&& s.name() != "MINECART_COMMAND" 
        			&& s.name() != "MINECART_FURNACE" 
        			&& s.name() != "MINECART_HOPPER" 
        			&& s.name() != "MINECART_MOB_SPAWNER" 
        			&& s.name() != "MINECART_TNT" 
        			&& s.name() != "PAINTING" 
        			&& s.name() != "PLAYER" 
        			&& s.name() != "PRIMED_TNT" 
        			&& s.name() != "SHULKER_BULLET" 
        			&& s.name() != "SMALL_FIREBALL" 
        			&& s.name() != "SNOWBALL" 
        			&& s.name() != "SPECTRAL_ARROW" 
        			&& s.name() != "SPLASH_POTION" 
        			&& s.name() != "TIPPED_ARROW" 
        			&& s.name() != "THROWN_EXP_BOTTLE" 
        			&& s.name() != "UNKNOWN" 
        			&& s.name() != "WEATHER") {
        		if (reason == "add") {
        		    // The presence test reads the stored config, not mobs. Each constant is
        		    // visited once, so adding cannot create duplicates within one call.
        		    if (!entityAvailable(s.name(), path)) {
            		  mobs.add(s.name());
            	   }
        	    } else if(reason == "remove") {
    	    	    // Drops one matching entry per constant.
    	    	    if (entityAvailable(s.name(), path)) {
    	    		  mobs.remove(s.name());
    	    	    }
    	        }
        	}
       }
        // Sorting makes the stored list alphabetical, so names added by ALL are interleaved with
        // existing ones instead of appended after them.
        Collections.sort(mobs);
        this.plugin.getConfig().set(path, mobs);
        this.plugin.saveConfig();
        this.plugin.updateFile("config.yml", "worlds");
        this.plugin.reloadConfig();
    }
}
