// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.inventory;

import java.util.HashMap;

public class Inventory {

    private final InventoryHolder holder;
    private final ItemStack[] items;
    final String title;

    public Inventory(InventoryHolder holder, int size, String title) {
        this.holder = holder;
        this.items = new ItemStack[size];
        this.title = title;
    }

    public InventoryHolder getHolder() {
        return holder;
    }

    public int getSize() {
        return items.length;
    }

    public ItemStack getItem(int index) {
        return items[index];
    }

    public void setItem(int index, ItemStack item) {
        items[index] = item;
    }

    public ItemStack[] getContents() {
        return items.clone();
    }

    public void setContents(ItemStack[] contents) {
        // A longer array is cut to the inventory size here, unlike Bukkit, which rejects contents
        // longer than the inventory.
        for (int i = 0; i < items.length; i++) {
            items[i] = i < contents.length ? contents[i] : null;
        }
    }

    public int first(ItemStack item) {
        for (int i = 0; i < items.length; i++) {
            if (item.equals(items[i])) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the items to similar stacks first, then to empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... add) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < add.length; i++) {
            int amount = add[i].getAmount();
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] != null && items[slot].isSimilar(add[i])) {
                    // Every stack is capped at 64 here, unlike Bukkit, which uses each item's own
                    // maximum stack size.
                    int moved = Math.min(amount, 64 - items[slot].getAmount());
                    items[slot].setAmount(items[slot].getAmount() + moved);
                    amount -= moved;
                }
            }
            for (int slot = 0; slot < items.length && amount > 0; slot++) {
                if (items[slot] == null) {
                    items[slot] = add[i].clone();
                    items[slot].setAmount(Math.min(amount, 64));
                    amount -= items[slot].getAmount();
                }
            }
            if (amount > 0) {
                ItemStack rest = add[i].clone();
                rest.setAmount(amount);
                left.put(i, rest);
            }
        }
        return left;
    }
}
