/*
 * Builds a 54-slot chest menu that shows the plugin's global mob settings and lets a player change
 * them. The constructor finds the server's version tag and creates the inventory with this object
 * as holder. It then fills the inventory through GuiUtils with the item set for that version,
 * reading each item's lore from the config at that moment. The click handler flips boolean config
 * keys directly; for list and number settings it closes the menu and adds the player to a
 * pending-input list, and the chat handler then consumes that player's next message on the main
 * thread. Each change ends with saveConfig, updateFile, reloadConfig and a freshly built menu
 * being opened, so the lore shows the saved values.
 */
package com.dalmerix.auramobmanager.gui;

import com.dalmerix.auramobmanager.AuraMobManagerPlugin;
import com.dalmerix.auraseries.utils.GuiUtils;
import com.dalmerix.auraseries.utils.Utils;

import java.util.ArrayList;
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
 * Both event handlers read and write the pending-input lists of the instance they run on. Every
 * refresh builds a new instance only to display the menu, so the lists that drive chat input are
 * those of the instance whose handlers fire.
 */
public class SettingsMenu implements InventoryHolder, Listener {
	
	/**
	 * Every read and write of a setting goes through plugin.getConfig(); the same reference also
	 * supplies the server for version detection and the scheduler for main-thread work.
	 */
	private AuraMobManagerPlugin plugin;
	/**
	 * The trimmed server version tag, such as v1_12, or null when it could not be parsed; it alone
	 * picks the item branch in initializeItems.
	 */
	private String version;
	
	/**
	 * Takes the fourth dot-separated part of the server implementation's package name and keeps
	 * its first two underscore pieces. For a package org.bukkit.craftbukkit.v1_12_R1 the part is
	 * v1_12_R1, which splits into v1, 12 and R1, giving v1_12. A package with fewer than four
	 * parts, or a part with fewer than two underscore pieces, throws
	 * ArrayIndexOutOfBoundsException, and the method returns null. The local variable shadows the
	 * field; the constructor stores the result.
	 */
	public String version() {
		String version = null;
		try {
			version = plugin.getServer().getClass().getPackage().getName().split("\\.")[3];
			version = version.split("_")[0] + "_" + version.split("_")[1];
			return version;
		} catch (ArrayIndexOutOfBoundsException whatVersionAreYouUsingException) {
		    return null;
		}
	}
	
	/**
	 * Order matters here: version must be set before initializeItems chooses a branch, and inv
	 * must exist before initializeItems writes into it. The title carries the plugin's own version
	 * from its description.
	 */
	public SettingsMenu(AuraMobManagerPlugin plugin) {
		this.plugin = plugin;
		version = version();
		// Passing this as the holder is what lets onInventoryClick recognise the menu by holder
		// type rather than by title.
		this.inv = Bukkit.createInventory(this, 54, "AuraMobManager: " + plugin.getDescription().getVersion());
		initializeItems();
		
	}
	
	/**
	 * Created once per instance in the constructor and returned unchanged by getInventory; the
	 * items in it reflect the config as it was when this instance was built.
	 */
	public Inventory inv;
	
	@Override
	public Inventory getInventory() {
		return this.inv;
	}
	
	/**
	 * Maps a boolean config key to a colour-coded label for lore lines; any value that getBoolean
	 * reads as false shows &cFalse.
	 */
	public String isTrue(String path) {
		if (plugin.getConfig().getBoolean(path)) {
			return "&aTrue";
		} else {
			return "&cFalse";
		}
	}
	
	/**
	 * Builds lore lines for a list setting. The first line is a header and the rest are one line
	 * per configured mob, or a single &cEmpty line when the list has no entries. Example: a config
	 * list [ZOMBIE, CREEPER] gives [&eList: , &b- CREEPER, &b- ZOMBIE]; an empty list gives
	 * [&eList: , &cEmpty].
	 */
	public String[] mobList(String path) {
		ArrayList<String> list = new ArrayList<>();
		list.add("&cEmpty");
		for (String mob : plugin.getConfig().getStringList(path)) {
			// The placeholder exists only before the first mob, so it is removed on the first pass
			// of the loop. With an empty config list the loop never runs and &cEmpty stays.
			if (list.indexOf("&cEmpty") != -1) {
				list.remove("&cEmpty");
			}
			list.add("&b- " + mob);
		}
		// Sorting runs before the header is inserted, which keeps the header at index 0. Every mob
		// line shares the &b- prefix, so the lines end up in alphabetical order of mob name.
		Collections.sort(list);
		list.add(0, "&eList: ");
		return list.toArray(new String[0]);
	}
	
	/**
	 * Lays out the same design in every branch; only material names differ by version, together
	 * with the way the egg item is built. The literal comes first in each comparison, so a null
	 * version matches no branch and leaves the menu empty. Positions are the numbers the click
	 * handler compares with raw slot plus one: 11 here is raw slot 10. Moving an item means
	 * changing the matching check in onInventoryClick too.
	 */
	public void initializeItems() {
		if ("v1_13".equalsIgnoreCase(version) || "v1_14".equalsIgnoreCase(version) || "v1_15".equalsIgnoreCase(version)) {
			//1.13, 1.14, 1.15 ITEM SETUP
			GuiUtils.createItem(inv, "ZOMBIE_HEAD", 2, 1, 11, Utils.chat("&6Prevent Natural Mob Spawning"), mobList("global.prevent-natural-mob-spawning"));
			// List settings take their lore from mobList, so the tooltip lists what each prevent
			// list held when this menu was built.
			GuiUtils.createItem(inv, "SPAWNER", 0, 1, 13, Utils.chat("&6Prevent Spawner Mob Spawning"), mobList("global.prevent-spawner-mob-spawning"));
			GuiUtils.createItem(inv, "ZOMBIE_SPAWN_EGG", 0, 1, 15, Utils.chat("&6Prevent Egg Mob Spawning"), mobList("global.prevent-egg-mob-spawning"));
			// Toggle items show one line per boolean key. The key shown must be the same key the
			// click handler flips for that position, or the label will not follow the click.
			GuiUtils.createItem(inv, "FEATHER", 0, 1, 17, Utils.chat("&6Prevent Stack Spawning"), Utils.chat("&eEnabled: " + isTrue("global.prevent-stacks")));
			GuiUtils.createSkullItem(inv, version, "MHF_Golem", 1, 21, Utils.chat("&6Prevent Building Iron Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-irongolem")));
			GuiUtils.createItem(inv, "WITHER_SKELETON_SKULL", 0, 1, 23, Utils.chat("&6Prevent Building Wither"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-wither")));
			GuiUtils.createSkullItem(inv, version, "MHF_Pumpkin", 1, 25, Utils.chat("&6Prevent Building Snow Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-snowgolem")));
			// Position 31 shows all three curing values. Left and right click flip the first two,
			// middle click asks for the heal level in chat, and getDouble prints the number as
			// stored.
			GuiUtils.createItem(inv, "GOLDEN_APPLE", 0, 1, 31, Utils.chat("&6Prevent Curing"), Utils.chat("&eEnabled: " + isTrue("global.prevent-curing.enabled")), Utils.chat("&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage")), Utils.chat("&eHeal Level: &b" + plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")));
			GuiUtils.createItem(inv, "ROTTEN_FLESH", 0, 1, 33, Utils.chat("&6Prevent Infection"), Utils.chat("&eEnabled: " + isTrue("global.prevent-infection")));
			GuiUtils.createItem(inv, "WHEAT", 0, 1, 39, Utils.chat("&6Prevent Breeding"), Utils.chat("&eEnabled: " + isTrue("global.prevent-breeding.enabled")), Utils.chat("&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")));
			GuiUtils.createItem(inv, "FLINT_AND_STEEL", 0, 1, 43, Utils.chat("&6Lightning Mobs"), Utils.chat("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged")), Utils.chat("&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")));
			// Panes frame the grid: the full top row, the first and last position of each middle
			// row, and the bottom row except 50, which holds Close. A click on a pane is not
			// handled specially and so reaches the save-and-reopen steps at the end of
			// onInventoryClick.
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 1, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 2, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 3, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 4, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 5, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 6, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 7, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 8, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 9, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 10, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 18, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 19, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 27, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 28, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 36, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 37, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 45, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 46, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 47, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 48, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 49, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 51, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 52, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 53, "", "");
			GuiUtils.createItem(inv, "LEGACY_STAINED_GLASS_PANE", 9, 1, 54, "", "");
			// Position 50 is the one the click handler treats as Close, and it returns before
			// anything is saved.
			GuiUtils.createItem(inv, "BARRIER", 0, 1, 50, Utils.chat("&c&lClose"), "");
			// The Info text describes the click scheme that onInventoryClick carries out. On list
			// items left click adds and right click removes; on toggle items left and right flip
			// the first and second boolean, and middle click reaches the third option.
			GuiUtils.createItem(inv, "BOOK", 0, 1, 41, Utils.chat("&a&lInfo"), Utils.chat("&bLists:"), Utils.chat("&bLeft Click an item to add to it."), Utils.chat("&f"), Utils.chat("&bRight Click an item to remove from it."), Utils.chat("&3-------------------------"), Utils.chat("&bLeft Clicking on a &aTrue&b/&cFalse"), Utils.chat("&bitem will toggle option 1, same"), Utils.chat("&bwith Right Clicking for option 2."), Utils.chat("&f"), Utils.chat("&bMiddle Click for 3rd options."));
		} else if ("v1_11".equalsIgnoreCase(version) || "v1_12".equalsIgnoreCase(version)) {
			//1.11, 1.12 ITEM SETUP
			GuiUtils.createItem(inv, "SKULL_ITEM", 2, 1, 11, Utils.chat("&6Prevent Natural Mob Spawning"), mobList("global.prevent-natural-mob-spawning"));
			// Same layout as the branch above with older material names; the egg item is built
			// through createEggItem, which also receives the version.
			GuiUtils.createItem(inv, "MOB_SPAWNER", 0, 1, 13, Utils.chat("&6Prevent Spawner Mob Spawning"), mobList("global.prevent-spawner-mob-spawning"));
			GuiUtils.createEggItem(inv, version, "ZOMBIE", 0, 1, 15, Utils.chat("&6Prevent Egg Mob Spawning"), mobList("global.prevent-egg-mob-spawning"));
			GuiUtils.createItem(inv, "FEATHER", 0, 1, 17, Utils.chat("&6Prevent Stack Spawning"), Utils.chat("&eEnabled: " + isTrue("global.prevent-stacks")));
			GuiUtils.createSkullItem(inv, version, "MHF_Golem", 1, 21, Utils.chat("&6Prevent Building Iron Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-irongolem")));
			// The wither item is SKULL_ITEM with data argument 1 rather than a separately named
			// material, the same pattern used at position 11 with argument 2.
			GuiUtils.createItem(inv, "SKULL_ITEM", 1, 1, 23, Utils.chat("&6Prevent Building Wither"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-wither")));
			GuiUtils.createSkullItem(inv, version, "MHF_Pumpkin", 1, 25, Utils.chat("&6Prevent Building Snow Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-snowgolem")));
			GuiUtils.createItem(inv, "GOLDEN_APPLE", 0, 1, 31, Utils.chat("&6Prevent Curing"), Utils.chat("&eEnabled: " + isTrue("global.prevent-curing.enabled")), Utils.chat("&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage")), Utils.chat("&eHeal Level: &b" + plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")));
			GuiUtils.createItem(inv, "ROTTEN_FLESH", 0, 1, 33, Utils.chat("&6Prevent Infection"), Utils.chat("&eEnabled: " + isTrue("global.prevent-infection")));
			GuiUtils.createItem(inv, "WHEAT", 0, 1, 39, Utils.chat("&6Prevent Breeding"), Utils.chat("&eEnabled: " + isTrue("global.prevent-breeding.enabled")), Utils.chat("&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")));
			GuiUtils.createItem(inv, "FLINT_AND_STEEL", 0, 1, 43, Utils.chat("&6Lightning Mobs"), Utils.chat("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged")), Utils.chat("&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")));
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 1, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 2, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 3, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 4, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 5, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 6, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 7, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 8, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 9, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 10, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 18, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 19, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 27, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 28, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 36, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 37, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 45, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 46, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 47, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 48, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 49, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 51, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 52, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 53, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 54, "", "");
			GuiUtils.createItem(inv, "BARRIER", 0, 1, 50, Utils.chat("&c&lClose"), "");
			GuiUtils.createItem(inv, "BOOK", 0, 1, 41, Utils.chat("&a&lInfo"), Utils.chat("&bLists:"), Utils.chat("&bLeft Click an item to add to it."), Utils.chat("&f"), Utils.chat("&bRight Click an item to remove from it."), Utils.chat("&3-------------------------"), Utils.chat("&bLeft Clicking on a &aTrue&b/&cFalse"), Utils.chat("&bitem will toggle option 1, same"), Utils.chat("&bwith Right Clicking for option 2."), Utils.chat("&f"), Utils.chat("&bMiddle Click for 3rd options."));
		} else if ("v1_9".equalsIgnoreCase(version) || "v1_10".equalsIgnoreCase(version)) {
			//1.9, 1.10 ITEM SETUP
			GuiUtils.createItem(inv, "SKULL_ITEM", 2, 1, 11, Utils.chat("&6Prevent Natural Mob Spawning"), mobList("global.prevent-natural-mob-spawning"));
			// Same layout again; this time the egg passes MONSTER_EGG with a data argument to
			// createEggItem along with the version.
			GuiUtils.createItem(inv, "MOB_SPAWNER", 0, 1, 13, Utils.chat("&6Prevent Spawner Mob Spawning"), mobList("global.prevent-spawner-mob-spawning"));
			GuiUtils.createEggItem(inv, version, "MONSTER_EGG", 54, 1, 15, Utils.chat("&6Prevent Egg Mob Spawning"), mobList("global.prevent-egg-mob-spawning"));
			GuiUtils.createItem(inv, "FEATHER", 0, 1, 17, Utils.chat("&6Prevent Stack Spawning"), Utils.chat("&eEnabled: " + isTrue("global.prevent-stacks")));
			GuiUtils.createSkullItem(inv, version, "MHF_Golem", 1, 21, Utils.chat("&6Prevent Building Iron Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-irongolem")));
			GuiUtils.createItem(inv, "SKULL_ITEM", 1, 1, 23, Utils.chat("&6Prevent Building Wither"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-wither")));
			GuiUtils.createSkullItem(inv, version, "MHF_Pumpkin", 1, 25, Utils.chat("&6Prevent Building Snow Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-snowgolem")));
			GuiUtils.createItem(inv, "GOLDEN_APPLE", 0, 1, 31, Utils.chat("&6Prevent Curing"), Utils.chat("&eEnabled: " + isTrue("global.prevent-curing.enabled")), Utils.chat("&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage")), Utils.chat("&eHeal Level: &b" + plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")));
			GuiUtils.createItem(inv, "ROTTEN_FLESH", 0, 1, 33, Utils.chat("&6Prevent Infection"), Utils.chat("&eEnabled: " + isTrue("global.prevent-infection")));
			GuiUtils.createItem(inv, "WHEAT", 0, 1, 39, Utils.chat("&6Prevent Breeding"), Utils.chat("&eEnabled: " + isTrue("global.prevent-breeding.enabled")), Utils.chat("&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")));
			GuiUtils.createItem(inv, "FLINT_AND_STEEL", 0, 1, 43, Utils.chat("&6Lightning Mobs"), Utils.chat("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged")), Utils.chat("&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")));
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 1, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 2, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 3, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 4, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 5, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 6, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 7, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 8, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 9, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 10, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 18, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 19, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 27, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 28, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 36, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 37, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 45, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 46, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 47, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 48, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 49, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 51, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 52, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 53, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 54, "", "");
			GuiUtils.createItem(inv, "BARRIER", 0, 1, 50, Utils.chat("&c&lClose"), "");
			GuiUtils.createItem(inv, "BOOK", 0, 1, 41, Utils.chat("&a&lInfo"), Utils.chat("&bLists:"), Utils.chat("&bLeft Click an item to add to it."), Utils.chat("&f"), Utils.chat("&bRight Click an item to remove from it."), Utils.chat("&3-------------------------"), Utils.chat("&bLeft Clicking on a &aTrue&b/&cFalse"), Utils.chat("&bitem will toggle option 1, same"), Utils.chat("&bwith Right Clicking for option 2."), Utils.chat("&f"), Utils.chat("&bMiddle Click for 3rd options."));
		} else if ("v1_8".equalsIgnoreCase(version)) {
			//1.8 ITEM SETUP
			GuiUtils.createItem(inv, "SKULL_ITEM", 2, 1, 11, Utils.chat("&6Prevent Natural Mob Spawning"), mobList("global.prevent-natural-mob-spawning"));
			// This branch builds the egg with plain createItem instead of createEggItem and
			// otherwise matches the branches above. Any other version string, null included, falls
			// past all four branches.
			GuiUtils.createItem(inv, "MOB_SPAWNER", 0, 1, 13, Utils.chat("&6Prevent Spawner Mob Spawning"), mobList("global.prevent-spawner-mob-spawning"));
			GuiUtils.createItem(inv, "MONSTER_EGG", 54, 1, 15, Utils.chat("&6Prevent Egg Mob Spawning"), mobList("global.prevent-egg-mob-spawning"));
			GuiUtils.createItem(inv, "FEATHER", 0, 1, 17, Utils.chat("&6Prevent Stack Spawning"), Utils.chat("&eEnabled: " + isTrue("global.prevent-stacks")));
			GuiUtils.createSkullItem(inv, version, "MHF_Golem", 1, 21, Utils.chat("&6Prevent Building Iron Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-irongolem")));
			GuiUtils.createItem(inv, "SKULL_ITEM", 1, 1, 23, Utils.chat("&6Prevent Building Wither"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-wither")));
			GuiUtils.createSkullItem(inv, version, "MHF_Pumpkin", 1, 25, Utils.chat("&6Prevent Building Snow Golem"), Utils.chat("&eEnabled: " + isTrue("global.prevent-building-snowgolem")));
			GuiUtils.createItem(inv, "GOLDEN_APPLE", 0, 1, 31, Utils.chat("&6Prevent Curing"), Utils.chat("&eEnabled: " + isTrue("global.prevent-curing.enabled")), Utils.chat("&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage")), Utils.chat("&eHeal Level: &b" + plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")));
			GuiUtils.createItem(inv, "ROTTEN_FLESH", 0, 1, 33, Utils.chat("&6Prevent Infection"), Utils.chat("&eEnabled: " + isTrue("global.prevent-infection")));
			GuiUtils.createItem(inv, "WHEAT", 0, 1, 39, Utils.chat("&6Prevent Breeding"), Utils.chat("&eEnabled: " + isTrue("global.prevent-breeding.enabled")), Utils.chat("&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")));
			GuiUtils.createItem(inv, "FLINT_AND_STEEL", 0, 1, 43, Utils.chat("&6Lightning Mobs"), Utils.chat("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged")), Utils.chat("&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")));
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 1, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 2, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 3, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 4, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 5, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 6, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 7, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 8, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 9, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 10, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 18, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 19, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 27, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 28, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 36, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 37, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 45, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 46, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 47, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 48, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 49, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 51, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 52, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 53, "", "");
			GuiUtils.createItem(inv, "STAINED_GLASS_PANE", 9, 1, 54, "", "");
			GuiUtils.createItem(inv, "BARRIER", 0, 1, 50, Utils.chat("&c&lClose"), "");
			GuiUtils.createItem(inv, "BOOK", 0, 1, 41, Utils.chat("&a&lInfo"), Utils.chat("&bLists:"), Utils.chat("&bLeft Click an item to add to it."), Utils.chat("&f"), Utils.chat("&bRight Click an item to remove from it."), Utils.chat("&3-------------------------"), Utils.chat("&bLeft Clicking on a &aTrue&b/&cFalse"), Utils.chat("&bitem will toggle option 1, same"), Utils.chat("&bwith Right Clicking for option 2."), Utils.chat("&f"), Utils.chat("&bMiddle Click for 3rd options."));
		}
		//SET ALL THE ITEM CONTENTS
		inv.setContents(inv.getContents());
	}
	
	/**
	 * Shows this instance's inventory. Callers build a new SettingsMenu first, so the lore is
	 * rebuilt from the current config before it opens.
	 */
	public void openInventory(final HumanEntity ent) {
		ent.openInventory(inv);
	}
	
	/**
	 * The check is on holder type, so a click in any SettingsMenu is handled, including the new
	 * instances opened after each change. Every position that the checks below match leads to a
	 * return, a toggle, or nothing, and every path that does not return ends in the shared
	 * save-and-reopen steps.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory().getHolder() instanceof SettingsMenu) {
			// Cancelling before anything else keeps every item in place for all click types. This
			// also covers clicks in the player's own inventory while the menu is open, because the
			// event still reports this menu as its inventory.
			event.setCancelled(true);
			//NULL
			ItemStack clickedItem = event.getCurrentItem();
			// Empty positions end here without saving or reopening. A non-empty item from the
			// player's own inventory has a raw slot of 54 or more, matches no check and reaches
			// the save steps.
			if (clickedItem == null || clickedItem.getType() == Material.AIR) {return;}
			//PLAYER
			Player p = (Player) event.getWhoClicked();
			//SLOT
			int slot = event.getRawSlot() + 1;
			
			//Close
			if (slot == 50) {
				// Close returns before the save block, so a close click never writes the config.
				p.closeInventory();
				return;
			}
			
			//Natural Spawning
			if (slot == 11) {
				// Only plain left and right clicks start chat input. Other click types on list
				// items skip both branches and fall through to the save-and-reopen steps.
				if (event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					// The player's next chat message now goes to the natural-spawning add path in
					// playerChat. Closing the inventory first frees the chat for them to type.
					AddNaturalMobSpawningInputPlayers.add(p);
					return;
				} else if (event.getClick().name() == "RIGHT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					RemoveNaturalMobSpawningInputPlayers.add(p);
					return;
				}
			}
			
			//Spawner Spawning
			if (slot == 13) {
				// Same pattern as position 11, feeding the spawner-list add and remove paths in
				// playerChat.
				if (event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					AddSpawnerMobSpawningInputPlayers.add(p);
					return;
				} else if (event.getClick().name() == "RIGHT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					RemoveSpawnerMobSpawningInputPlayers.add(p);
					return;
				}
			}
			
			//Egg Spawning
			if (slot == 15) {
				// Same pattern again for the egg list; each direction returns before the save
				// block, because playerChat saves once the reply arrives.
				if (event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					AddEggMobSpawningInputPlayers.add(p);
					return;
				} else if (event.getClick().name() == "RIGHT") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the bukkit name of a mob to remove. (Type \"all\" to add all, type \"cancel\" to cancel this.)"));
					RemoveEggMobSpawningInputPlayers.add(p);
					return;
				}
			}
			
			//Stack Spawning
			if (slot == 17) {
				// Single toggles respond to any click type: the current value is read with
				// getBoolean and its opposite is written back. Execution then continues to the
				// shared save block rather than returning.
				if (plugin.getConfig().getBoolean("global.prevent-stacks")) {
					plugin.getConfig().set("global.prevent-stacks", false);
				} else {
					plugin.getConfig().set("global.prevent-stacks", true);
				}
			}
			
			//Building Iron Golem
			if (slot == 21) {
				if (plugin.getConfig().getBoolean("global.prevent-building-irongolem")) {
					plugin.getConfig().set("global.prevent-building-irongolem", false);
				} else {
					plugin.getConfig().set("global.prevent-building-irongolem", true);
				}
			}
			
			//Building Wither
			if (slot == 23) {
				if (plugin.getConfig().getBoolean("global.prevent-building-wither")) {
					plugin.getConfig().set("global.prevent-building-wither", false);
				} else {
					plugin.getConfig().set("global.prevent-building-wither", true);
				}
			}
			
			//Building Snow Golem
			if (slot == 25) {
				if (plugin.getConfig().getBoolean("global.prevent-building-snowgolem")) {
					plugin.getConfig().set("global.prevent-building-snowgolem", false);
				} else {
					plugin.getConfig().set("global.prevent-building-snowgolem", true);
				}
			}
			
			//Curing
			if (slot == 31) {
				// Left and right flip the two curing booleans. Middle click switches to chat input
				// for the level and returns, so the save block does not run for it.
				if (event.getClick().name() == "LEFT") {
					if (plugin.getConfig().getBoolean("global.prevent-curing.enabled")) {
						plugin.getConfig().set("global.prevent-curing.enabled", false);
					} else {
						plugin.getConfig().set("global.prevent-curing.enabled", true);
					}
				} else if (event.getClick().name() == "RIGHT") {
					if (plugin.getConfig().getBoolean("global.prevent-curing.instant-heal-damage")) {
						plugin.getConfig().set("global.prevent-curing.instant-heal-damage", false);
					} else {
						plugin.getConfig().set("global.prevent-curing.instant-heal-damage", true);
					}
				} else if (event.getClick().name() == "MIDDLE") {
					p.closeInventory();
					p.sendMessage(Utils.chat("&bType the level of Instant Health to use."));
					// playerChat checks this list first, parses the reply as a number and stores
					// it under global.prevent-curing.instant-heal-level.
					InstantHealLevelInputPlayers.add(p);
					return;
				}
			}
			
			//Infection
			if (slot == 33) {
				if (plugin.getConfig().getBoolean("global.prevent-infection")) {
					plugin.getConfig().set("global.prevent-infection", false);
				} else {
					plugin.getConfig().set("global.prevent-infection", true);
				}
			}
			
			//Breeding
			if (slot == 39) {
				// Breeding and lightning each hold two booleans. A click type other than left or
				// right changes nothing here but still reaches the save block and reopens the
				// menu.
				if (event.getClick().name() == "LEFT") {
					if (plugin.getConfig().getBoolean("global.prevent-breeding.enabled")) {
						plugin.getConfig().set("global.prevent-breeding.enabled", false);
					} else {
						plugin.getConfig().set("global.prevent-breeding.enabled", true);
					}
				} else if (event.getClick().name() == "RIGHT") {
					if (plugin.getConfig().getBoolean("global.prevent-breeding.giveback-food")) {
						plugin.getConfig().set("global.prevent-breeding.giveback-food", false);
					} else {
						plugin.getConfig().set("global.prevent-breeding.giveback-food", true);
					}
				}
			}
			
			//Lightning
			if (slot == 43) {
				if (event.getClick().name() == "LEFT") {
					if (plugin.getConfig().getBoolean("global.lightning.prevent-charged")) {
						plugin.getConfig().set("global.lightning.prevent-charged", false);
					} else {
						plugin.getConfig().set("global.lightning.prevent-charged", true);
					}
				} else if (event.getClick().name() == "RIGHT") {
					if (plugin.getConfig().getBoolean("global.lightning.prevent-pigman")) {
						plugin.getConfig().set("global.lightning.prevent-pigman", false);
					} else {
						plugin.getConfig().set("global.lightning.prevent-pigman", true);
					}
				}
			}
			
			// Shared ending for toggles and for any other click that did not return: write the
			// config, call updateFile, then reload. Every path in this class that changes settings
			// uses this same order.
			plugin.saveConfig();
			plugin.updateFile("config.yml", "worlds");
			plugin.reloadConfig();
			// A new instance is needed because item lore is read from the config only during
			// construction, so reopening the old inventory would show the old values.
			SettingsMenu ui = new SettingsMenu(plugin);
			p.closeInventory();
			ui.openInventory(p);
		}
	}
	
	/**
	 * A player sits in one of these lists while the menu waits for their chat reply. The lists are
	 * read on the asynchronous chat thread and changed on the main thread; CopyOnWriteArrayList
	 * lets those reads iterate a stable snapshot without locking.
	 */
	public List<Player> InstantHealLevelInputPlayers = new CopyOnWriteArrayList<>();
	
	/**
	 * One list per list setting and direction. playerChat checks the lists in the order they are
	 * declared here, so a player in two lists is handled only by the first match.
	 */
	public List<Player> AddNaturalMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	public List<Player> RemoveNaturalMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	public List<Player> AddSpawnerMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	public List<Player> RemoveSpawnerMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	public List<Player> AddEggMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	public List<Player> RemoveEggMobSpawningInputPlayers = new CopyOnWriteArrayList<>();
	
	/**
	 * For a pending player this runs twice. On the chat thread it only cancels the message and
	 * schedules itself with the same event; on the main thread it changes the config. Players in
	 * no list are left alone, and their chat passes through unchanged.
	 */
	@EventHandler
	public void playerChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		// Upper-casing makes the reply match EntityType constant names, so typing zombie looks up
		// ZOMBIE. The keyword checks use equalsIgnoreCase, so they accept any case anyway.
		String message = event.getMessage().toUpperCase();
		// Config writes, inventory opening and list changes below are meant for the main thread.
		// This guard hands asynchronous calls to the scheduler instead of acting on them.
		if (!Bukkit.isPrimaryThread()) {
			if (Stream.of(InstantHealLevelInputPlayers, AddNaturalMobSpawningInputPlayers, RemoveNaturalMobSpawningInputPlayers,
					AddSpawnerMobSpawningInputPlayers, RemoveSpawnerMobSpawningInputPlayers, AddEggMobSpawningInputPlayers,
					RemoveEggMobSpawningInputPlayers).anyMatch(players -> players.contains(p))) {
				// Cancelling on the chat thread keeps a pending player's reply out of public chat.
				event.setCancelled(true);
				// runTask passes the same event object. On that run isPrimaryThread is true, so
				// the method goes on to the branches below.
				Bukkit.getScheduler().runTask(plugin, () -> playerChat(event));
			}
			// Returns in both cases: pending players are handled by the scheduled run, and other
			// players need nothing.
			return;
		}
		
		// Heal-level input: cancel reopens the menu unchanged, a number is saved, and anything
		// else leaves the player in the list so the next message is tried again.
		if (InstantHealLevelInputPlayers.indexOf(p) != -1) {
			event.setCancelled(true);
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				InstantHealLevelInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				// The menu is built at once but opened through runTask, which runs it on a later
				// tick of the main thread, after this chat event has finished.
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			// isNumeric and parseDouble see the same upper-cased text, so a reply of 2.5 stores
			// 2.5 and a reply of two is rejected.
			if (isNumeric(message)) {
				plugin.getConfig().set("global.prevent-curing.instant-heal-level", Double.parseDouble(message));
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				InstantHealLevelInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} else {
				// The player stays pending here, unlike after an invalid mob name, which ends the
				// input.
				p.sendMessage(Utils.chat("&cThat is not a number, try again!"));
			}
		} else if (AddNaturalMobSpawningInputPlayers.indexOf(p) != -1) {
			// Natural add: ALL adds every eligible type, CANCEL backs out, and any other reply is
			// looked up as one EntityType name.
			event.setCancelled(true);
			// ALL passes the whole list change to entityAll, which saves and reloads by itself, so
			// only the pending entry and the reopened menu remain to handle here.
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-natural-mob-spawning", "add");
				AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			// valueOf throws IllegalArgumentException for a name with no matching constant, and
			// the catch below turns that into an error message.
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-natural-mob-spawning");
				// Adding keeps the list free of repeats: a mob already present is not appended
				// again, but the list is still written and saved. New names go at the end without
				// sorting.
				if (!mobs.contains(type.name())) {
					mobs.add(type.name());
				}
				plugin.getConfig().set("global.prevent-natural-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				AddNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		} else if (RemoveNaturalMobSpawningInputPlayers.indexOf(p) != -1) {
			// Natural remove follows the add flow, with entityAll in remove mode for ALL.
			event.setCancelled(true);
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-natural-mob-spawning", "remove");
				RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-natural-mob-spawning");
				// List.remove drops only the first matching entry. A valid name that is not in the
				// list leaves it unchanged, and the save still runs.
				mobs.remove(type.name());
				plugin.getConfig().set("global.prevent-natural-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				RemoveNaturalMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		} else if (AddSpawnerMobSpawningInputPlayers.indexOf(p) != -1) {
			// Same flow as natural add, applied to global.prevent-spawner-mob-spawning.
			event.setCancelled(true);
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-spawner-mob-spawning", "add");
				AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-spawner-mob-spawning");
				if (!mobs.contains(type.name())) {
					mobs.add(type.name());
				}
				plugin.getConfig().set("global.prevent-spawner-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				AddSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		} else if (RemoveSpawnerMobSpawningInputPlayers.indexOf(p) != -1) {
			// Same flow as natural remove, applied to the spawner list.
			event.setCancelled(true);
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-spawner-mob-spawning", "remove");
				RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-spawner-mob-spawning");
				mobs.remove(type.name());
				plugin.getConfig().set("global.prevent-spawner-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				RemoveSpawnerMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		} else if (AddEggMobSpawningInputPlayers.indexOf(p) != -1) {
			// Same flow as natural add, applied to global.prevent-egg-mob-spawning.
			event.setCancelled(true);
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-egg-mob-spawning", "add");
				AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-egg-mob-spawning");
				if (!mobs.contains(type.name())) {
					mobs.add(type.name());
				}
				plugin.getConfig().set("global.prevent-egg-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				AddEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		} else if (RemoveEggMobSpawningInputPlayers.indexOf(p) != -1) {
			// Same flow as natural remove, applied to the egg list; this is the last list checked.
			event.setCancelled(true);
			if (message.equalsIgnoreCase("ALL")) {
				entityAll("global.prevent-egg-mob-spawning", "remove");
				RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			if (message.equalsIgnoreCase("CANCEL")) {
				p.sendMessage(Utils.chat("&cCanceled the chat input."));
				RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
				return;
			}
			EntityType type = null;
			try {
				type = EntityType.valueOf(message); 
				List<String> mobs = plugin.getConfig().getStringList("global.prevent-egg-mob-spawning");
				mobs.remove(type.name());
				plugin.getConfig().set("global.prevent-egg-mob-spawning", mobs);
				plugin.saveConfig();
				plugin.updateFile("config.yml", "worlds");
				plugin.reloadConfig();
				RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			} catch (IllegalArgumentException exp) {
				p.sendMessage(Utils.chat("&cYou sent an invalid mob! Click the icon to try again."));
				RemoveEggMobSpawningInputPlayers.remove(p);
				SettingsMenu ui = new SettingsMenu(plugin);
				Bukkit.getScheduler().runTask(plugin, () -> {
					ui.openInventory(p);
				});
			}
		}
	}
	
	/**
	 * Returns true for any text that Double.parseDouble accepts, for example 3 or -1.5, and false
	 * for null or text it rejects. The parsed value is discarded, so callers parse again to use
	 * it.
	 */
	public boolean isNumeric(final String strNum) {
	    if (strNum == null) {
	        return false;
	    }
	    try {
	        Double.parseDouble(strNum);
	    } catch (final NumberFormatException nfe) {
	        return false;
	    }
	    return true;
	}
	
	/**
	 * Scans the saved config list at path for a case-insensitive match of mobType. It reads the
	 * config on every call, not any copy a caller is editing, and returns false for an empty list.
	 */
	public boolean entityAvailable(String mobType, String path) {
		Boolean allowed = false;
		for (String mob : plugin.getConfig().getStringList(path)) {
			if (mob.toUpperCase().equalsIgnoreCase(mobType)) {
				allowed = true;
			}
		}
		return allowed;
	}
	
	/**
	 * Adds every EntityType constant outside the exclusion list to the list at path, or removes
	 * them, then sorts, saves and reloads. Presence is checked through entityAvailable against the
	 * list as saved before this call. Each enum name is tested once, so add never duplicates a
	 * saved name.
	 */
	public void entityAll(String path, String reason) {
		List<String> mobs = plugin.getConfig().getStringList(path);
		for (EntityType type : EntityType.values()) {
			// The excluded names cover projectiles, vehicles, hanging decorations, dropped items,
			// effects, the player and UNKNOWN; every other constant of the running server's
			// EntityType is affected. Excluded names that the running server lacks simply never
			// match.
			if (type.name() != "AREA_EFFECT_CLOUD" && type.name() != "ARMOR_STAND" && type.name() != "ARROW" && type.name() != "BOAT" && type.name() != "COMPLEX_PART" && type.name() != "DRAGON_FIREBALL" && type.name() != "DROPPED_ITEM" && type.name() != "EGG" && type.name() != "ENDER_CRYSTAL" && type.name() != "ENDER_PEARL" && type.name() != "ENDER_SIGNAL" && type.name() != "EVOKER_FANGS" && type.name() != "EXPERIENCE_ORB" && type.name() != "FALLING_BLOCK" && type.name() != "FIREBALL" && type.name() != "FIREWORK" && type.name() != "FISHING_HOOK" && type.name() != "ITEM_FRAME" && type.name() != "LEASH_HITCH" && type.name() != "LIGHTNING" && type.name() != "LINGERING_POTION" && type.name() != "LLAMA_SPIT" && type.name() != "MINECART" && type.name() != "MINECART_CHEST" && type.name() != "MINECART_COMMAND" && type.name() != "MINECART_FURNACE" && type.name() != "MINECART_HOPPER" && type.name() != "MINECART_MOB_SPAWNER" && type.name() != "MINECART_TNT" && type.name() != "PAINTING" && type.name() != "PLAYER" && type.name() != "PRIMED_TNT" && type.name() != "SHULKER_BULLET" && type.name() != "SMALL_FIREBALL" && type.name() != "SNOWBALL" && type.name() != "SPECTRAL_ARROW" && type.name() != "SPLASH_POTION" && type.name() != "TIPPED_ARROW" && type.name() != "THROWN_EXP_BOTTLE" && type.name() != "UNKNOWN" && type.name() != "WEATHER") {
				// A reason other than add or remove changes no entries, though the list is still
				// sorted and saved below.
				if (reason == "add") {
					if (!entityAvailable(type.name(), path)) {
						mobs.add(type.name());
					}
				} else if (reason == "remove") {
					if (entityAvailable(type.name(), path)) {
						// If a name is saved twice, remove drops only one copy, because
						// List.remove deletes the first occurrence.
						mobs.remove(type.name());
					}
				}
			}
		}
		// Sorting keeps the stored list alphabetical after a bulk change; the single adds in
		// playerChat append without sorting.
		Collections.sort(mobs);
		plugin.getConfig().set(path, mobs);
		plugin.saveConfig();
		plugin.updateFile("config.yml", "worlds");
		plugin.reloadConfig();
	}
	
}
