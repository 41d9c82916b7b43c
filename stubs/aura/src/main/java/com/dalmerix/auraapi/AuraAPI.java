// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi;

import org.bukkit.Bukkit;

public final class AuraAPI {

    private AuraAPI() {
    }

    /** Turns &-codes into the section-sign colour codes that chat uses. */
    public static String color(String text) {
        return text.replaceAll("&([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static boolean equalsOne(String value, boolean ignoreCase, String... options) {
        for (String option : options) {
            if (ignoreCase ? option.equalsIgnoreCase(value) : option.equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The server's version as its package names it, "v1_16" for v1_16_R3. */
    public static String getServerVersion() {
        String name = Bukkit.getServer().getClass().getPackage().getName();
        String version = name.substring(name.lastIndexOf('.') + 1);
        return version.substring(0, version.lastIndexOf('_'));
    }
}
