// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.inventory;

import org.bukkit.entity.HumanEntity;

/** What a player has open: the top inventory above their own. Raw slots count through the top, then their own. */
public class InventoryView {

    private final HumanEntity player;
    private final Inventory top;
    private final Inventory bottom;

    public InventoryView(HumanEntity player, Inventory top, Inventory bottom) {
        this.player = player;
        this.top = top;
        this.bottom = bottom;
    }

    public HumanEntity getPlayer() {
        return player;
    }

    public Inventory getTopInventory() {
        return top;
    }

    public String getTitle() {
        return top.title;
    }

    public ItemStack getItem(int rawSlot) {
        // Bukkit returns null for the outside slot -999; this stub hands any negative slot to the
        // top inventory.
        if (rawSlot < top.getSize()) {
            return top.getItem(rawSlot);
        }
        int slot = rawSlot - top.getSize();
        return bottom.getItem(slot < 27 ? slot + 9 : slot - 27);
    }
}
