// Stand-in for the maker's older AuraSeries utils (not the real ones): only the members the older screens call.
package com.dalmerix.auraseries.utils;

import java.util.Arrays;

import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

/** Named items placed in an inventory at 1-based slots; the server version is read from the material names. */
public final class GuiUtils {

    private GuiUtils() {
    }

    public static ItemStack createItem(Inventory inv, String material, int data, int amount, int slot, String name, String... lore) {
        return named(inv, slot, ItemStackAPI.createItem(inv, material, data, amount, slot), name, lore);
    }

    public static ItemStack createEggItem(Inventory inv, String version, String mob, int data, int amount, int slot, String name, String... lore) {
        return named(inv, slot, ItemStackAPI.createEggItem(inv, mob, data, amount, slot), name, lore);
    }

    public static ItemStack createSkullItem(Inventory inv, String version, String owner, int amount, int slot, String name, String... lore) {
        return named(inv, slot, ItemStackAPI.createSkullItem(inv, owner, amount, slot), name, lore);
    }

    private static ItemStack named(Inventory inv, int slot, ItemStack item, String name, String... lore) {
        ItemStackAPI.setName(inv, slot, item, name);
        return ItemStackAPI.setLore(inv, slot, item, Arrays.asList(lore));
    }
}
