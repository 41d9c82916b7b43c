// Stand-in for the Bukkit API of a Minecraft server (not the real one): only what AuraMobManager, the AuraAPI stand-in and bStats call.
package org.bukkit.inventory.meta;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds only a display name and lore, compared by value; Bukkit's ItemMeta is an interface that
 * carries much more.
 */
public class ItemMeta implements Cloneable {

    private String displayName;
    private List<String> lore;

    public void setDisplayName(String name) {
        displayName = name;
    }

    public List<String> getLore() {
        return lore == null ? null : new ArrayList<>(lore);
    }

    public void setLore(List<String> lore) {
        this.lore = lore == null ? null : new ArrayList<>(lore);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ItemMeta && Objects.equals(displayName, ((ItemMeta) other).displayName)
                && Objects.equals(lore, ((ItemMeta) other).lore);
    }

    @Override
    public int hashCode() {
        return Objects.hash(displayName, lore);
    }

    @Override
    public ItemMeta clone() {
        ItemMeta clone = new ItemMeta();
        clone.displayName = displayName;
        clone.setLore(lore);
        return clone;
    }

    @Override
    public String toString() {
        return (displayName == null ? "" : " \"" + displayName + "\"") + (lore == null ? "" : " " + lore);
    }
}
