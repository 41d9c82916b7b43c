// Stand-in for the maker's older AuraSeries utils (not the real ones): only the members the older screens call.
package com.dalmerix.auraseries.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

/** Items placed in an inventory at 1-based slots. */
public final class ItemStackAPI {

    private ItemStackAPI() {
    }

    /** The material by name, or by its LEGACY_ name on a server that has renamed it. */
    public static ItemStack createItem(Inventory inv, String material, int data, int amount, int slot) {
        Material type = Material.getMaterial(material);
        ItemStack item = new ItemStack(type != null ? type : Material.valueOf("LEGACY_" + material), amount, (short) data);
        inv.setItem(slot - 1, item);
        return item;
    }

    /** The mob's own spawn egg where the server has one, else the egg material named. */
    public static ItemStack createEggItem(Inventory inv, String mob, int data, int amount, int slot) {
        return createItem(inv, Material.getMaterial(mob + "_SPAWN_EGG") != null ? mob + "_SPAWN_EGG" : mob, data, amount, slot);
    }

    /** A player head; the stand-in cannot fetch the owner's skin. */
    public static ItemStack createSkullItem(Inventory inv, String owner, int amount, int slot) {
        return createItem(inv, "PLAYER_HEAD", 0, amount, slot);
    }

    public static ItemStack setName(Inventory inv, int slot, ItemStack item, String name) {
        ItemMeta meta = item.getItemMeta();
        meta.setDisplayName(Utils.chat(name));
        item.setItemMeta(meta);
        inv.setItem(slot - 1, item);
        return item;
    }

    public static ItemStack setLore(Inventory inv, int slot, ItemStack item, List<String> lore) {
        List<String> colored = new ArrayList<>();
        for (String line : lore) {
            colored.add(Utils.chat(line));
        }
        ItemMeta meta = item.getItemMeta();
        meta.setLore(colored);
        item.setItemMeta(meta);
        inv.setItem(slot - 1, item);
        return item;
    }
}
