/*
 * Stops players from breeding two Ageable animals when the world's prevent-breeding option is on,
 * marks both parents as unable to breed, and can hand the food back. Settings come from the
 * section that EventListener.section picks, so a configured world uses its own keys and any other
 * world uses global.
 */
package com.dalmerix.auramobmanager;

import org.bukkit.entity.Ageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityBreedEvent;
import org.bukkit.inventory.ItemStack;

public class BreedListener implements Listener {
	
	private AuraMobManagerPlugin plugin;
	
	public BreedListener(AuraMobManagerPlugin plugin) {
		this.plugin = plugin;
	}
	
	@EventHandler
	public void creatureBreeding(EntityBreedEvent event) {
		String section = plugin.getEventListener().section(event.getEntity().getWorld().getName().toLowerCase());
		if (plugin.getConfig().getBoolean(section + ".prevent-breeding.enabled")) {
			if (event.getBreeder() instanceof Player && event.getMother() instanceof Ageable && event.getFather() instanceof Ageable) {
				event.setCancelled(true);
				Ageable mother = (Ageable) event.getMother();
				Ageable father = (Ageable) event.getFather();
				mother.setBreed(false);
				father.setBreed(false);
				if (plugin.getConfig().getBoolean(section + ".prevent-breeding.giveback-food")) {
					Player breeder = (Player) event.getBreeder();
					ItemStack food = event.getBredWith();
					// Two items, one for each parent fed, are added back to the breeder's
					// inventory.
					food.setAmount(2);
					breeder.getInventory().addItem(food);
				}
			}
		}
	}

}
