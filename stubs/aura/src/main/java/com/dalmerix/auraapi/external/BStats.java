// Stand-in for the maker's AuraAPI plug-in (not the real one): only the members AuraMobManager calls.
package com.dalmerix.auraapi.external;

import org.bstats.bukkit.Metrics;
import org.bukkit.plugin.java.JavaPlugin;

/** bStats metrics for a plug-in, handed on to bStats' own library (shaded into this jar). */
public class BStats {

    public BStats(JavaPlugin plugin, int serviceId) {
        new Metrics(plugin, serviceId);
    }
}
