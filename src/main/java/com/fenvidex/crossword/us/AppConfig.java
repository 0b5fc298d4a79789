/*
 * Holds the build flags as mutable statics that the rest of the program reads directly, so tests
 * can flip variant, freeVariant and maxPacks, and Launch.reset puts them back. visiblePacks is
 * worked out once when the class loads: smallVariant is false then, so it is 10, and setting
 * smallVariant later leaves it at 10.
 */
package com.fenvidex.crossword.us;

import android.content.pm.ApplicationInfo;

/**
 * The build's flavour. The shipped build is the free "gp" variant; "azp" is the paid store's.
 */
public class AppConfig {
    public static String variant = "gp";
    public static boolean freeVariant = true;
    public static boolean smallVariant = false;
    /**
     * Stays false until initFlags runs, so a read before that sees billing as off.
     */
    public static boolean billingEnabled = false;
    public static int maxPacks = 10;
    // the small variant's grid has 6 packs
    public static int visiblePacks = smallVariant ? 6 : 10;

    public static boolean isFreeVariant() {
        return freeVariant;
    }

    public static boolean isSmallVariant() {
        return smallVariant;
    }

    /** Billing is on except in a debuggable build. */
    public static void initFlags(ApplicationInfo info) {
        billingEnabled = !isDebuggable(info);
    }

    public static boolean shouldHideBanner(ApplicationInfo info) {
        return isDebuggable(info);
    }

    private static boolean isDebuggable(ApplicationInfo info) {
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
