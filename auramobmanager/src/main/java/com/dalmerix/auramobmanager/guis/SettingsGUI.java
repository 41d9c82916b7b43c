/*
 * Shows a 54-slot chest menu for editing the plugin's mob-prevention settings, either in the
 * "global" config section or in a "worlds.<name>" section. Clicks on boolean items flip config
 * values at once and redraw the menu, while clicks on list items or the heal-level option close
 * the menu and record a pending chat prompt for that player in inputs. The chat handler then moves
 * itself onto the main thread, applies the typed value, saves and reloads the config, and reopens
 * a fresh menu for the same page. A rejected value keeps the prompt pending until the player types
 * something valid or "cancel".
 */
package com.dalmerix.auramobmanager.guis;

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

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryHolder;

public class SettingsGUI implements InventoryHolder, Listener {

	/**
	 * Which setting a pending chat prompt will write to.
	 */
	private enum Input {
		INSTANT_HEAL_LEVEL, NATURAL_MOB_SPAWNING, SPAWNER_MOB_SPAWNING, EGG_MOB_SPAWNING, CUSTOM_MOB_SPAWNING
	}

	/**
	 * What a pending prompt does with the typed value. SET is used only with INSTANT_HEAL_LEVEL;
	 * ADD and REMOVE are used with the four mob lists.
	 */
	private enum Reason {
		SET, ADD, REMOVE
	}

	/**
	 * Taken from the plugin's static accessor when the object is created.
	 */
	private final AuraMobManagerPlugin plugin = AuraMobManagerPlugin.getPlugin();
	/**
	 * Replaced by a new Inventory on every initializeItems call, so an inventory a player already
	 * has open is not this object after a redraw.
	 */
	private Inventory inv;

	private final String addMsg = AuraAPI
			.color(
					"&bType the bukkit name of a mob to add. (Type \"all\" to add all, type \"cancel\" to cancel.)");
	private final String removeMsg = AuraAPI
			.color(
					"&bType the bukkit name of a mob to remove. (Type \"all\" to remove all, type \"cancel\" to cancel.)");

	/**
	 * Either the literal "global" or a world name; every config path is built from it as "global"
	 * or "worlds." + name.
	 */
	private String page = "global";

	/**
	 * A null world opens the global page.
	 */
	public SettingsGUI(@Nullable World world) {
		if (world != null)
			page = world.getName();
		initializeItems();
	}

	/**
	 * Used by the chat handler to reopen the page that was being edited, identified by its stored
	 * name.
	 */
	private SettingsGUI(@Nonnull String page) {
		this.page = page;
		initializeItems();
	}

	@Override
	public Inventory getInventory() {
		return inv;
	}

	/**
	 * Returns a colored True/False label. A missing path reads as false, so it shows "&cFalse".
	 */
	private String isTrue(String path) {
		if (plugin.getConfig().getBoolean(path))
			return "&aTrue";
		return "&cFalse";
	}

	/**
	 * Entries get their prefix before sorting, and all share it, so the order is alphabetical by
	 * mob name. The header is inserted after the sort so it stays first; for example
	 * ["WOLF","CREEPER"] becomes ["&eList: ","&b- CREEPER","&b- WOLF"]. An empty list shows a
	 * single "&cEmpty" line.
	 */
	private List<String> mobList(String path) {
		List<String> list = new ArrayList<>();
		for (String s : plugin.getConfig().getStringList(path))
			list.add("&b- " + s);
		if (list.isEmpty())
			list.add("&cEmpty");
		Collections.sort(list);
		list.add(0, "&eList: ");
		return list;
	}

	/**
	 * Rebuilds the whole menu from the current config. For a world page with no section yet, it
	 * first writes a full set of defaults into the in-memory config. They are not saved here; they
	 * reach disk with the next click or chat edit that calls saveConfig.
	 */
	public void initializeItems() {
		String dir = page.equals("global") ? page : "worlds." + page;
		if (page.equals("global"))
			inv = Bukkit.createInventory(this, 54, AuraAPI.color("&3AuraMobManager Global Settings"));
		else {
			inv = Bukkit.createInventory(this, 54, AuraAPI.color("&3World Settings: " + page));
			FileConfiguration config = plugin.getConfig();
			// Only a completely missing section gets defaults. A section that exists but lacks
			// some keys is left alone, and those keys read as false, 0 or an empty list.
			if (!config.isConfigurationSection(dir)) {
				config.set(dir + ".prevent-targeting", false);
				config.set(dir + ".prevent-breeding.enabled", true);
				config.set(dir + ".prevent-breeding.giveback-food", true);
				config.set(dir + ".prevent-curing.enabled", true);
				config.set(dir + ".prevent-curing.instant-heal-damage", true);
				config.set(dir + ".prevent-curing.instant-heal-level", 1);
				config.set(dir + ".prevent-infection", false);
				config.set(dir + ".prevent-stacks", false);
				config.set(dir + ".lightning.prevent-charged", true);
				config.set(dir + ".lightning.prevent-pigman", true);
				config.set(dir + ".prevent-building-irongolem", true);
				config.set(dir + ".prevent-building-wither", true);
				config.set(dir + ".prevent-building-snowgolem", false);
				config.set(dir + ".prevent-natural-mob-spawning", Arrays.asList("ZOMBIE"));
				config.set(dir + ".prevent-spawner-mob-spawning", Arrays.asList("WOLF"));
				config.set(dir + ".prevent-egg-mob-spawning", Arrays.asList("CREEPER"));
				config.set(dir + ".prevent-custom-mob-spawning", Arrays.asList("MINECART"));
			}
		}

		// Border slots: the top row 0–8, the left and right columns, and the bottom row 45–53.
		// Slots 45 and 49 are overwritten below by the info book and the close button.
		for (int slot : new int[] {0,1,2,3,4,5,6,7,8,9,17,18,26,27,35,36,44,45,46,47,48,49,50,51,52,53})
			inv.setItem(slot, new ItemStackBuilder(true, "STAINED_GLASS_PANE", 9).setName("&f").getItem());

		// Item slots here are raw slot numbers. The click handler adds 1 to the raw slot, so this
		// item at 10 is matched there as 11, and likewise 12→13, 14→15 and so on.
		inv.setItem(10, new ItemStackBuilder(true, "SKULL_ITEM", 2)
				.setName("&6Prevent Natural Mob Spawning")
				.setLore(mobList(dir + ".prevent-natural-mob-spawning"))
				.getItem());

		inv.setItem(12, new ItemStackBuilder(true, "MOB_SPAWNER")
				.setName("&6Prevent Spawner Mob Spawning")
				.setLore(mobList(dir + ".prevent-spawner-mob-spawning"))
				.getItem());

		inv.setItem(14, new ItemStackBuilder(true, "MONSTER_EGG")
				.setMob(EntityType.ZOMBIE)
				.setName("&6Prevent Egg Mob Spawning")
				.setLore(mobList(dir + ".prevent-egg-mob-spawning"))
				.getItem());

		inv.setItem(16, new ItemStackBuilder(true, "COMMAND")
				.setName("&6Prevent Custom Mob Spawning")
				.setLore(mobList(dir + ".prevent-custom-mob-spawning"))
				.getItem());

		inv.setItem(20, ItemStackBuilder.createSkull(new EntityBuilder(EntityType.IRON_GOLEM).getEntity())
				.setName("&6Prevent Building Iron Golem")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-building-irongolem")))
				.getItem());

		inv.setItem(22, new ItemStackBuilder(true, "SKULL_ITEM", 1)
				.setName("&6Prevent Building Wither")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-building-wither")))
				.getItem());

		inv.setItem(24, ItemStackBuilder.createSkull(new EntityBuilder(EntityType.SNOWMAN).getEntity())
				.setName("&6Prevent Building Snow Golem")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-building-snowgolem")))
				.getItem());

		// The heal level is read with getDouble, so the default integer 1 is shown as 1.0.
		inv.setItem(28, new ItemStackBuilder(true, "GOLDEN_APPLE")
				.setName("&6Prevent Curing")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-curing.enabled"), "&eHeal Effect: "+isTrue(dir + ".prevent-curing.instant-heal-damage"), "&eHeal Level: &b"+plugin.getConfig().getDouble(dir + ".prevent-curing.instant-heal-level")))
				.getItem());

		inv.setItem(30, new ItemStackBuilder(true, "ROTTEN_FLESH")
				.setName("&6Prevent Infection")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-infection")))
				.getItem());

		inv.setItem(32, new ItemStackBuilder(true, "FEATHER")
				.setName("&6Prevent Stack Spawning")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-stacks")))
				.getItem());

		inv.setItem(34, new ItemStackBuilder(true, "WHEAT")
				.setName("&6Prevent Breeding")
				.setLore(Arrays.asList("&eEnabled: "+isTrue(dir + ".prevent-breeding.enabled"), "&eFood Refund: "+isTrue(dir + ".prevent-breeding.giveback-food")))
				.getItem());

		inv.setItem(40, new ItemStackBuilder(true, "FLINT_AND_STEEL")
				.setName("&6Lightning Mobs")
				.setLore(Arrays.asList("&ePrevent Charged Creeper Enabled: "+isTrue(dir + ".lightning.prevent-charged"), "&ePrevent Zombie Pigman Enabled: "+isTrue(dir + ".lightning.prevent-pigman")))
				.getItem());

		inv.setItem(49, new ItemStackBuilder(true, "BARRIER")
				.setName("&c&lClose")
				.getItem());

		inv.setItem(45, new ItemStackBuilder(true, "BOOK")
				.setName("&a&lInfo")
				.setLore(Arrays.asList("&bLists:", "&bLeft Click an item to add to it.", "&f", "&bRight Click an item to remove from it.", "&3-------------------------", "&bLeft Clicking on a &aTrue&b/&cFalse", "&bitem will toggle option 1, same", "&bwith Right Clicking for option 2.", "&f", "&bMiddle Click for 3rd options."))
				.getItem());
	}

	/**
	 * Any listener instance handles clicks for every SettingsGUI, because it checks the holder
	 * type. It then reads the page from the clicked menu's holder, not from its own fields. The
	 * event is cancelled first so no item can be moved out.
	 */
	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		if (event.getInventory().getHolder() instanceof SettingsGUI) {
			event.setCancelled(true);
			Player p = (Player) event.getWhoClicked();
			// Adding 1 turns raw slot 49 (the barrier) into 50, for example. A click outside the
			// window has raw slot -999, which becomes -998 and matches no branch, so, like clicks
			// in the player's own inventory, it falls through to the save and redraw at the end.
			int slot = event.getRawSlot()+1;

			SettingsGUI gui = (SettingsGUI) event.getInventory().getHolder();

			String dir = gui.page.equals("global") ? gui.page : "worlds." + gui.page;

			// The close button closes without saving.
			if (slot == 50) {
				p.closeInventory();
				return;
			}

			// On a list item, a left click starts an "add" prompt and a right click starts a
			// "remove" prompt. Any other click type matches neither branch and falls through to
			// the save and redraw. The menu is closed so the player can type. The pending entry
			// stores the setting and action together with both the page name, used to reopen the
			// menu, and the config path, used to write.
			if (slot == 11) {
				if (event.getClick().name().equals("LEFT")) {
					p.closeInventory();
					p.sendMessage(addMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.NATURAL_MOB_SPAWNING, Reason.ADD), new Pair<>(gui.page, dir)));
					return;
				} else if (event.getClick().name().equals("RIGHT")) {
					p.closeInventory();
					p.sendMessage(removeMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.NATURAL_MOB_SPAWNING, Reason.REMOVE), new Pair<>(gui.page, dir)));
					return;
				}
			}

			if (slot == 13) {
				if (event.getClick().name().equals("LEFT")) {
					p.closeInventory();
					p.sendMessage(addMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.SPAWNER_MOB_SPAWNING, Reason.ADD), new Pair<>(gui.page, dir)));
					return;
				} else if (event.getClick().name().equals("RIGHT")) {
					p.closeInventory();
					p.sendMessage(removeMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.SPAWNER_MOB_SPAWNING, Reason.REMOVE), new Pair<>(gui.page, dir)));
					return;
				}
			}

			if (slot == 15) {
				if (event.getClick().name().equals("LEFT")) {
					p.closeInventory();
					p.sendMessage(addMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.EGG_MOB_SPAWNING, Reason.ADD), new Pair<>(gui.page, dir)));
					return;
				} else if (event.getClick().name().equals("RIGHT")) {
					p.closeInventory();
					p.sendMessage(removeMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.EGG_MOB_SPAWNING, Reason.REMOVE), new Pair<>(gui.page, dir)));
					return;
				}
			}

			if (slot == 17) {
				if (event.getClick().name().equals("LEFT")) {
					p.closeInventory();
					p.sendMessage(addMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.CUSTOM_MOB_SPAWNING, Reason.ADD), new Pair<>(gui.page, dir)));
					return;
				} else if (event.getClick().name().equals("RIGHT")) {
					p.closeInventory();
					p.sendMessage(removeMsg);
					inputs.put(p, new Pair<>(new Pair<>(Input.CUSTOM_MOB_SPAWNING, Reason.REMOVE), new Pair<>(gui.page, dir)));
					return;
				}
			}

			// Any click type on a single-option item flips it.
			if (slot == 21)
				plugin.getConfig().set(dir+".prevent-building-irongolem", !plugin.getConfig().getBoolean(dir+".prevent-building-irongolem"));

			if (slot == 23)
				plugin.getConfig().set(dir+".prevent-building-wither", !plugin.getConfig().getBoolean(dir+".prevent-building-wither"));

			if (slot == 25)
				plugin.getConfig().set(dir+".prevent-building-snowgolem", !plugin.getConfig().getBoolean(dir+".prevent-building-snowgolem"));

			// Left toggles curing prevention and right toggles the heal effect. Middle opens a
			// chat prompt for the heal level instead of toggling.
			if (slot == 29) {
				if (event.getClick().name().equals("LEFT"))
					plugin.getConfig().set(dir+".prevent-curing.enabled", !plugin.getConfig().getBoolean(dir+".prevent-curing.enabled"));
				else if (event.getClick().name().equals("RIGHT"))
					plugin.getConfig().set(dir+".prevent-curing.instant-heal-damage", !plugin.getConfig().getBoolean(dir+".prevent-curing.instant-heal-damage"));
				else if (event.getClick().name().equals("MIDDLE")) {
					p.closeInventory();
					p.sendMessage(AuraAPI.color("&bType the level of Instant Health to use."));
					inputs.put(p, new Pair<>(new Pair<>(Input.INSTANT_HEAL_LEVEL, Reason.SET), new Pair<>(gui.page, dir)));
					return;
				}
			}

			if (slot == 31)
				plugin.getConfig().set(dir+".prevent-infection", !plugin.getConfig().getBoolean(dir+".prevent-infection"));

			if (slot == 33)
				plugin.getConfig().set(dir+".prevent-stacks", !plugin.getConfig().getBoolean(dir+".prevent-stacks"));

			// Only left and right are handled. Other click types change nothing but still trigger
			// the save and redraw below.
			if (slot == 35) {
				if (event.getClick().name().equals("LEFT"))
					plugin.getConfig().set(dir+".prevent-breeding.enabled", !plugin.getConfig().getBoolean(dir+".prevent-breeding.enabled"));
				else if (event.getClick().name().equals("RIGHT"))
					plugin.getConfig().set(dir+".prevent-breeding.giveback-food", !plugin.getConfig().getBoolean(dir+".prevent-breeding.giveback-food"));
			}

			if (slot == 41) {
				if (event.getClick().name().equals("LEFT"))
					plugin.getConfig().set(dir+".lightning.prevent-charged", !plugin.getConfig().getBoolean(dir+".lightning.prevent-charged"));
				else if (event.getClick().name().equals("RIGHT"))
					plugin.getConfig().set(dir+".lightning.prevent-pigman", !plugin.getConfig().getBoolean(dir+".lightning.prevent-pigman"));
			}

			// Reached after any click that did not return early, even one that changed nothing.
			// The config is saved and reloaded, then the holder's menu is rebuilt. Because the
			// rebuild creates a new Inventory, its contents are copied into the window the player
			// has open, which refreshes it without reopening.
			plugin.saveConfig();
			plugin.updateConfig();
			gui.initializeItems();
			p.getOpenInventory().getTopInventory().setContents(gui.getInventory().getContents());
		}
	}

	/**
	 * Pending chat prompts, at most one per player; a later click replaces an earlier one. It is a
	 * concurrent map because the chat handler reads it on the asynchronous chat thread.
	 */
	private final Map<Player, Pair<Pair<Input, Reason>, Pair<String, String>>> inputs = new ConcurrentHashMap<>();

	/**
	 * The message is uppercased so "zombie" matches EntityType.ZOMBIE. Chat from a player with a
	 * pending prompt is cancelled so it is not broadcast.
	 */
	@EventHandler
	public void playerChat(AsyncPlayerChatEvent event) {
		Player p = event.getPlayer();
		String message = event.getMessage().toUpperCase();

		if (inputs.containsKey(p)) {
			event.setCancelled(true);
			// Work on the chat thread stops here: the same event is handed back to this method on
			// the main thread. In that second run the prompt is still pending, so cancelling again
			// has no effect and the input is processed.
			if (!Bukkit.isPrimaryThread()) {
				Bukkit.getScheduler().runTask(plugin, () -> playerChat(event));
				return;
			}

			// The prompt is removed before processing. Each failure path puts the same value back,
			// so the prompt stays active.
			Pair<Pair<Input, Reason>, Pair<String, String>> values = inputs.remove(p);
			Pair<Input, Reason> pair = values.getOne();
			Pair<String, String> settings = values.getTwo();

			// Cancelling changes nothing, but the menu still reopens below.
			if (message.equalsIgnoreCase("CANCEL"))
				p.sendMessage(AuraAPI.color("&cCancelled the chat input."));

			else if (pair.getOne() == Input.INSTANT_HEAL_LEVEL) {
				try {
					// For example, "2" is stored as 2.0. Text that is not a number throws
					// NumberFormatException and the prompt is re-armed.
					plugin.getConfig().set(settings.getTwo() + ".prevent-curing.instant-heal-level", Double.parseDouble(message));
					plugin.saveConfig();
					plugin.updateConfig();
				} catch (NumberFormatException e) {
					inputs.put(p, values);
					p.sendMessage(AuraAPI.color("&cThat is not a number! Try again."));
				}
			} else if (pair.getOne() == Input.NATURAL_MOB_SPAWNING) {
				// "all" replaces or clears the whole list through entityAll.
				if (message.equalsIgnoreCase("ALL"))
					entityAll(settings.getTwo() + ".prevent-natural-mob-spawning", pair.getTwo());

				else {
					try {
						// Throws IllegalArgumentException for an unknown name, which re-arms the
						// prompt.
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList(settings.getTwo() + ".prevent-natural-mob-spawning");
						// Adding a name that is already present falls into the else branch, where
						// the REMOVE check fails, so the list is left unchanged and no duplicates
						// appear. Removing deletes only the first matching entry.
						if (pair.getTwo() == Reason.ADD && !mobs.contains(type.name()))
							mobs.add(type.name());

						else
						if (pair.getTwo() == Reason.REMOVE)
							mobs.remove(type.name());

						// The list is written back and saved even when nothing changed.
						plugin.getConfig().set(settings.getTwo() + ".prevent-natural-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch (IllegalArgumentException exp) {
						inputs.put(p, values);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			} else if (pair.getOne() == Input.SPAWNER_MOB_SPAWNING) {
				if (message.equalsIgnoreCase("ALL"))
					entityAll(settings.getTwo() + ".prevent-spawner-mob-spawning", pair.getTwo());

				else {
					try {
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList(settings.getTwo() + ".prevent-spawner-mob-spawning");
						if (pair.getTwo() == Reason.ADD && !mobs.contains(type.name()))
							mobs.add(type.name());

						else
						if (pair.getTwo() == Reason.REMOVE)
							mobs.remove(type.name());

						plugin.getConfig().set(settings.getTwo() + ".prevent-spawner-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch (IllegalArgumentException exp) {
						inputs.put(p, values);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			} else if (pair.getOne() == Input.EGG_MOB_SPAWNING) {
				if (message.equalsIgnoreCase("ALL"))
					entityAll(settings.getTwo() + ".prevent-egg-mob-spawning", pair.getTwo());

				else {
					try {
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList(settings.getTwo() + ".prevent-egg-mob-spawning");
						if (pair.getTwo() == Reason.ADD && !mobs.contains(type.name()))
							mobs.add(type.name());

						else
						if (pair.getTwo() == Reason.REMOVE)
							mobs.remove(type.name());

						plugin.getConfig().set(settings.getTwo() + ".prevent-egg-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch (IllegalArgumentException exp) {
						inputs.put(p, values);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			} else if (pair.getOne() == Input.CUSTOM_MOB_SPAWNING) {
				if (message.equalsIgnoreCase("ALL"))
					entityAll(settings.getTwo() + ".prevent-custom-mob-spawning", pair.getTwo());

				else {
					try {
						EntityType type = EntityType.valueOf(message);
						List<String> mobs = plugin.getConfig().getStringList(settings.getTwo() + ".prevent-custom-mob-spawning");
						if (pair.getTwo() == Reason.ADD && !mobs.contains(type.name()))
							mobs.add(type.name());

						else
						if (pair.getTwo() == Reason.REMOVE)
							mobs.remove(type.name());

						plugin.getConfig().set(settings.getTwo() + ".prevent-custom-mob-spawning", mobs);
						plugin.saveConfig();
						plugin.updateConfig();
					} catch (IllegalArgumentException exp) {
						inputs.put(p, values);
						p.sendMessage(AuraAPI.color("&cThat mob doesn't exist! Try again."));
					}
				}
			}

			// A rejected value leaves the prompt pending, so the menu stays closed and the player
			// can type again.
			if (inputs.containsKey(p))
				return;

			// The menu is built on the main thread from the stored page name and opened on the
			// next tick through the scheduler.
			SettingsGUI gui = new SettingsGUI(settings.getOne());
			Bukkit.getScheduler().runTask(plugin, () -> p.openInventory(gui.getInventory()));
		}
	}

	/**
	 * REMOVE clears the list. ADD replaces it with every entity type that is both spawnable and
	 * alive, sorted by name; the old entries are discarded rather than merged. Any other reason
	 * leaves the value as it is but still saves and reloads.
	 */
	public void entityAll(String path, Reason reason) {
		if (reason == Reason.REMOVE)
			plugin.getConfig().set(path, new ArrayList<>());

		else if (reason == Reason.ADD) {
			List<String> mobs = new ArrayList<>();
			for (EntityType s : EntityType.values())
				if (s.isSpawnable() && s.isAlive())
					mobs.add(s.name());
			Collections.sort(mobs);
			plugin.getConfig().set(path, mobs);
		}
		plugin.saveConfig();
		plugin.updateConfig();
	}
}
