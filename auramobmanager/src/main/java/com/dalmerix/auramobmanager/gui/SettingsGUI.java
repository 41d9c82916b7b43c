/*
 * Shows a 54-slot chest menu of mob spawning and behaviour settings read from the plugin config,
 * and edits those settings from clicks and follow-up chat answers. initializeItems builds each
 * item's name and lore from current config values. onInventoryClick cancels every click in a menu
 * held by a SettingsGUI, and then either flips a boolean key directly or closes the menu and
 * records a pending prompt in inputs. playerChat takes the next chat message of a player with a
 * pending prompt, moves the handling onto the main server thread, updates a config list or number,
 * and reopens a fresh menu unless the answer was rejected. Each change is followed by saveConfig
 * and updateConfig.
 */
package com.dalmerix.auramobmanager.gui;

import com.dalmerix.auraapi.AuraAPI;
import com.dalmerix.auraapi.builders.EntityBuilder;
import com.dalmerix.auraapi.builders.ItemStackBuilder;
import com.dalmerix.auraapi.objects.Pair;
import com.dalmerix.auramobmanager.AuraMobManagerPlugin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SettingsGUI implements InventoryHolder, Listener {

	private AuraMobManagerPlugin plugin;
	
	private Inventory inv;
	
	/**
	 * Which chat prompt a player is answering, stored in inputs until the answer is handled.
	 */
	private enum Input {
		INSTANT_HEAL_LEVEL,
		NATURAL_MOB_SPAWNING,
		SPAWNER_MOB_SPAWNING,
		EGG_MOB_SPAWNING
	}
	
	/**
	 * For the three mob-list prompts, whether the typed mob is added to or removed from the list.
	 * The heal-level prompt stores null here.
	 */
	private enum Reason {
		ADD,
		REMOVE
	}
	
	/**
	 * The inventory's holder is this object, which is how onInventoryClick tells these menus apart
	 * from other inventories. It has 9 * 6 = 54 slots, numbered 0 to 53.
	 */
	public SettingsGUI(AuraMobManagerPlugin plugin) {
		this.plugin = plugin;
		this.inv = Bukkit.createInventory(this, 9 * 6, AuraAPI.color("&3AuraMobManager Settings"));

		initializeItems();
	}
	
	public Inventory getInventory() {
		return inv;
	}
	
	/**
	 * Turns a config boolean into coloured True/False text for item lore.
	 */
	private String isTrue(String path) {
		if(plugin.getConfig().getBoolean(path)) return "&aTrue";
		return "&cFalse";
	}
	
	/**
	 * Builds lore lines for a config string list. Sorting happens before the header is inserted at
	 * index 0, so "List:" always stays first. An empty list shows a single "Empty" line.
	 */
	private List<String> mobList(String path) {
		List<String> list = new ArrayList<>();
		for(String s : plugin.getConfig().getStringList(path)) {
			list.add("&b- " + s);
		}
		if(list.isEmpty()) list.add("&cEmpty");
		Collections.sort(list);
		list.add(0, "&eList: ");
		return list;
	}
	
	/**
	 * Can be called again at any time. Every slot it sets is overwritten, so rerunning it after a
	 * config change refreshes all the lore in inv.
	 */
	@SuppressWarnings("deprecation")
	public void initializeItems() {
		// These 26 slots are the frame of the 6-row grid: all of row 0 (0-8), all of row 5
		// (45-53), and the first and last column of rows 1 to 4.
		for(int slot : new Integer[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 17, 18, 26, 27, 35, 36, 44, 45, 46, 47, 48, 49, 50, 51, 52, 53}) {
			inv.setItem(slot,
					new ItemStackBuilder(true, "STAINED_GLASS_PANE", (short)9)
					.setName("&f")
					.getItem());
		}

		inv.setItem(10,
				new ItemStackBuilder(true, "SKULL_ITEM", (short)2)
				.setName("&6Prevent Natural Mob Spawning")
				.setLore(mobList("global.prevent-natural-mob-spawning"))
				.getItem());
		
		inv.setItem(12,
				new ItemStackBuilder(true, "MOB_SPAWNER")
				.setName("&6Prevent Spawner Mob Spawning")
				.setLore(mobList("global.prevent-spawner-mob-spawning"))
				.getItem());
		
		inv.setItem(14,
				new ItemStackBuilder(true, "MONSTER_EGG")
				.setMob(EntityType.ZOMBIE)
				.setName("&6Prevent Egg Mob Spawning")
				.setLore(mobList("global.prevent-egg-mob-spawning"))
				.getItem());
		
		inv.setItem(20,
				ItemStackBuilder.createSkull(new EntityBuilder(EntityType.IRON_GOLEM).getEntity())
				.setName("&6Prevent Building Iron Golem")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-irongolem")))
				.getItem());
		
		inv.setItem(22,
				new ItemStackBuilder(true, "SKULL_ITEM", (short)1)
				.setName("&6Prevent Building Wither")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-wither")))
				.getItem());
		
		inv.setItem(24,
				ItemStackBuilder.createSkull(new EntityBuilder(EntityType.SNOWMAN).getEntity())
				.setName("&6Prevent Building Snow Golem")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-building-snowgolem")))
				.getItem());
		
		inv.setItem(16,
				new ItemStackBuilder(true, "FEATHER")
				.setName("&6Prevent Stack Spawning")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-stacks")))
				.getItem());
		
		// Right click toggles the heal effect and middle click asks for the heal level, which is
		// read as a double and shown as it is stored.
		inv.setItem(30,
				new ItemStackBuilder(true, "GOLDEN_APPLE")
				.setName("&6Prevent Curing")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-curing.enabled"),
						"&eHeal Effect: " + isTrue("global.prevent-curing.instant-heal-damage"),
						"&eHeal Level: &b" + plugin.getConfig().getDouble("global.prevent-curing.instant-heal-level")))
				.getItem());
		
		inv.setItem(32,
				new ItemStackBuilder(true, "ROTTEN_FLESH")
				.setName("&6Prevent Infection")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-infection")))
				.getItem());
		
		inv.setItem(38,
				new ItemStackBuilder(true, "WHEAT")
				.setName("&6Prevent Breeding")
				.setLore(Arrays.asList("&eEnabled: " + isTrue("global.prevent-breeding.enabled"),
						"&eFood Refund: " + isTrue("global.prevent-breeding.giveback-food")))
				.getItem());
		
		inv.setItem(42,
				new ItemStackBuilder(true, "FLINT_AND_STEEL")
				.setName("&6Lightning Mobs")
				.setLore(Arrays.asList("&ePrevent Charged Creeper Enabled: " + isTrue("global.lightning.prevent-charged"), 
						"&ePrevent Zombie Pigman Enabled: " + isTrue("global.lightning.prevent-pigman")))
				.getItem());
		
		inv.setItem(49,
				new ItemStackBuilder(true, "BARRIER")
				.setName("&c&lClose")
				.getItem());
		
		inv.setItem(40,
				new ItemStackBuilder(true, "BOOK")
				.setName("&a&lInfo")
				.setLore(Arrays.asList("&bLists:", "&bLeft Click an item to add to it.", "&f", "&bRight Click an item to remove from it.", "&3-------------------------", "&bLeft Clicking on a &aTrue&b/&cFalse", "&bitem will toggle option 1, same", "&bwith Right Clicking for option 2.", "&f", "&bMiddle Click for 3rd options."))
				.getItem());
	}
	
	/**
	 * Opens this instance's own inventory, so the player sees the items as they were last built by
	 * initializeItems.
	 */
	public void openInventory(Player p) {
		p.openInventory(inv);
	}
	
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		// The holder check works for any SettingsGUI instance, including the new ones made in
		// playerChat. Cancelling happens before anything else, so no item can ever be taken out of
		// the menu.
		if(event.getInventory().getHolder() instanceof SettingsGUI) {
			event.setCancelled(true);
			Player p = (Player)event.getWhoClicked();
			// one-based slot number, so the checks below are one above the item slots
			int slot = event.getRawSlot() + 1;
			if(slot == 50) {
				p.closeInventory();
				return;
			}
			// Left and right clicks close the menu and set a pending prompt, then return early.
			// Any other click type on this item falls through to the save-and-refresh at the end.
			if(slot == 11) {
				if(event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.NATURAL_MOB_SPAWNING, Reason.ADD));
					return;
				} else if(event.getClick().name() == "RIGHT"){
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to remove. (Type \"all\" to remove all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.NATURAL_MOB_SPAWNING, Reason.REMOVE));
					return;
				}
			}
			if(slot == 13) {
				if(event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.SPAWNER_MOB_SPAWNING, Reason.ADD));
					return;
				} else if(event.getClick().name() == "RIGHT"){
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to remove. (Type \"all\" to remove all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.SPAWNER_MOB_SPAWNING, Reason.REMOVE));
					return;
				}
			}
			if(slot == 15) {
				if(event.getClick().name() == "LEFT") {
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.EGG_MOB_SPAWNING, Reason.ADD));
					return;
				} else if(event.getClick().name() == "RIGHT"){
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the bukkit name of a mob to remove. (Type \"all\" to remove all, type \"cancel\" to cancel.)"));
					inputs.put(p, new Pair<>(Input.EGG_MOB_SPAWNING, Reason.REMOVE));
					return;
				}
			}
			// Plain toggles: any click type inverts the stored boolean. The new value is saved and
			// shown by the shared steps at the end.
			if(slot == 17) {
				plugin.getConfig().set("global.prevent-stacks", !plugin.getConfig().getBoolean("global.prevent-stacks"));
			}
			if(slot == 21) {
				plugin.getConfig().set("global.prevent-building-irongolem", !plugin.getConfig().getBoolean("global.prevent-building-irongolem"));
			}
			if(slot == 23) {
				plugin.getConfig().set("global.prevent-building-wither", !plugin.getConfig().getBoolean("global.prevent-building-wither"));
			}
			if(slot == 25) {
				plugin.getConfig().set("global.prevent-building-snowgolem", !plugin.getConfig().getBoolean("global.prevent-building-snowgolem"));
			}
			// Middle click on the golden apple starts the numeric prompt instead of toggling, with
			// no add/remove reason.
			if(slot == 31) {
				if(event.getClick().name() == "LEFT") {
					plugin.getConfig().set("global.prevent-curing.enabled", !plugin.getConfig().getBoolean("global.prevent-curing.enabled"));
				} else if(event.getClick().name() == "RIGHT") {
					plugin.getConfig().set("global.prevent-curing.instant-heal-damage", !plugin.getConfig().getBoolean("global.prevent-curing.instant-heal-damage"));
				} else if(event.getClick().name() == "MIDDLE") {
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the level of Instant Health to use."));
					inputs.put(p, new Pair<>(Input.INSTANT_HEAL_LEVEL, null));
					return;
				}
			}
			if(slot == 33) {
				plugin.getConfig().set("global.prevent-infection", !plugin.getConfig().getBoolean("global.prevent-infection"));
			}
			if(slot == 39) {
				if(event.getClick().name() == "LEFT") {
					plugin.getConfig().set("global.prevent-breeding.enabled", !plugin.getConfig().getBoolean("global.prevent-breeding.enabled"));
				} else if(event.getClick().name() == "RIGHT") {
					plugin.getConfig().set("global.prevent-breeding.giveback-food", !plugin.getConfig().getBoolean("global.prevent-breeding.giveback-food"));
				}
			}
			if(slot == 43) {
				if(event.getClick().name() == "LEFT") {
					plugin.getConfig().set("global.lightning.prevent-charged", !plugin.getConfig().getBoolean("global.lightning.prevent-charged"));
				} else if(event.getClick().name() == "RIGHT") {
					plugin.getConfig().set("global.lightning.prevent-pigman", !plugin.getConfig().getBoolean("global.lightning.prevent-pigman"));
				}
			}
			// Reached by every click that did not return early, including clicks on the border or
			// on empty slots. After the config is saved and updateConfig is called, the items are
			// rebuilt, and this instance's contents are copied into whatever top inventory the
			// player has open. That refreshes even a menu built by another instance.
			plugin.saveConfig();
			plugin.updateConfig();
			initializeItems();
			p.getOpenInventory().getTopInventory().setContents(getInventory().getContents());
		}
	}
	
	/**
	 * Pending prompts per player. An entry is added by a click, removed when the answer is
	 * handled, and put back when the answer is rejected, so the player can try again.
	 */
	private final Map<Player, Pair<Input, Reason>> inputs = new ConcurrentHashMap<>();
	
	@EventHandler
	public void playerChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		// Upper-casing lets typed names match EntityType constants, for example "zombie" becomes
		// "ZOMBIE".
		String message = event.getMessage().toUpperCase();
		if(inputs.containsKey(p)) {
			// Cancelling has to happen here, on the chat thread, before the event finishes. The
			// rescheduled run happens later, and by then the message could no longer be kept out
			// of public chat.
			event.setCancelled(true);
			// The same event is handled again on the main thread. The entry is still in inputs at
			// that point, so the second call passes the check and does the config work there.
			if(!Bukkit.isPrimaryThread()) {
				Bukkit.getScheduler().runTask(plugin, () -> playerChat(event));
				return;
			}
			// Removing the entry first means a successful answer ends the prompt. The catch blocks
			// below put it back to keep the prompt open.
			Pair<Input, Reason> pair = inputs.remove(p);
			if(message.equalsIgnoreCase("CANCEL")) p.sendMessage(AuraAPI.color("&cCancelled the chat input."));
			else if(pair.getOne() == Input.INSTANT_HEAL_LEVEL) {
				try {
					// Any text Double.parseDouble accepts is stored, for example "2" becomes 2.0.
					// Anything else re-queues the prompt.
					plugin.getConfig().set("global.prevent-curing.instant-heal-level", Double.parseDouble(message));
					plugin.saveConfig();
					plugin.updateConfig();
				} catch(NumberFormatException exp) {
					inputs.put(p, pair);
					p.sendMessage(AuraAPI.color("&cThat is not a number! Try again."));
				}
			} else if(pair.getOne() == Input.NATURAL_MOB_SPAWNING) {
				if(message.equalsIgnoreCase("ALL")) {
					entityAll("global.prevent-natural-mob-spawning", pair.getTwo());
				} else {
					try {
						// valueOf throws IllegalArgumentException for names that are not
						// constants, which the catch turns into a retry.
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList("global.prevent-natural-mob-spawning");
						// ADD skips names already listed, so the list holds no duplicates. REMOVE
						// deletes the first matching entry and does nothing if the name is absent.
						if(pair.getTwo() == Reason.ADD && !mobs.contains(type.name())) {
							mobs.add(type.name());
						} else if(pair.getTwo() == Reason.REMOVE) {
							mobs.remove(type.name());
						}
						plugin.getConfig().set("global.prevent-natural-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch(IllegalArgumentException exp) {
						inputs.put(p, pair);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			} else if(pair.getOne() == Input.SPAWNER_MOB_SPAWNING) {
				if(message.equalsIgnoreCase("ALL")) {
					entityAll("global.prevent-spawner-mob-spawning", pair.getTwo());
				} else {
					try {
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList("global.prevent-spawner-mob-spawning");
						if(pair.getTwo() == Reason.ADD && !mobs.contains(type.name())) {
							mobs.add(type.name());
						} else if(pair.getTwo() == Reason.REMOVE) {
							mobs.remove(type.name());
						}
						plugin.getConfig().set("global.prevent-spawner-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch(IllegalArgumentException exp) {
						inputs.put(p, pair);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			} else if(pair.getOne() == Input.EGG_MOB_SPAWNING) {
				if(message.equalsIgnoreCase("ALL")) {
					entityAll("global.prevent-egg-mob-spawning", pair.getTwo());
				} else {
					try {
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList("global.prevent-egg-mob-spawning");
						if(pair.getTwo() == Reason.ADD && !mobs.contains(type.name())) {
							mobs.add(type.name());
						} else if(pair.getTwo() == Reason.REMOVE) {
							mobs.remove(type.name());
						}
						plugin.getConfig().set("global.prevent-egg-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch(IllegalArgumentException exp) {
						inputs.put(p, pair);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			}
			// A rejected answer leaves the player in chat mode without a menu. Otherwise a new
			// menu, built from the updated config, opens on the next server tick.
			if(inputs.containsKey(p)) return;
			SettingsGUI ui = new SettingsGUI(plugin);
			Bukkit.getScheduler().runTask(plugin, () -> ui.openInventory(p));
		}
	}
	
	/**
	 * "all" answers. REMOVE replaces the list with an empty one. ADD appends each entity type that
	 * is alive and spawnable and not yet listed, then sorts the result. A null reason changes
	 * nothing, but the config is still saved.
	 */
	public void entityAll(String path, Reason reason) {
		if(reason == Reason.REMOVE) {
			plugin.getConfig().set(path, new ArrayList<>());
		} else if(reason == Reason.ADD){
			List<String> mobs = plugin.getConfig().getStringList(path);
			for(EntityType s : EntityType.values()) {
				if(s.isAlive() && s.isSpawnable() && !mobs.contains(s.name())) mobs.add(s.name());
			}
			Collections.sort(mobs);
			plugin.getConfig().set(path, mobs);
		}
		plugin.saveConfig();
		plugin.updateConfig();
	}
}
