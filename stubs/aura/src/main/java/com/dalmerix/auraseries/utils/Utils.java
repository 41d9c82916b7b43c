// Stand-in for the maker's older AuraSeries utils (not the real ones): only the members the older screens call.
package com.dalmerix.auraseries.utils;

import com.dalmerix.auraapi.AuraAPI;

public final class Utils {

    private Utils() {
    }

    /** Turns &-codes into the section-sign colour codes that chat uses. */
    public static String chat(String text) {
        return AuraAPI.color(text);
    }
}
