// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.PlayerInventory;

public class HumanEntity extends LivingEntity {

    private final PlayerInventory inventory = new PlayerInventory();
    private final InventoryView crafting = new InventoryView(this, Bukkit.createInventory(null, 5, "Crafting"), inventory);
    private InventoryView view = crafting;

    public HumanEntity(EntityType type, Location location) {
        super(type, location);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public InventoryView getOpenInventory() {
        return view;
    }

    public InventoryView openInventory(Inventory inventory) {
        view = new InventoryView(this, inventory, this.inventory);
        return view;
    }

    public void closeInventory() {
        view = crafting;
    }
}
