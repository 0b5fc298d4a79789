/*
 * Caches one inflated grid item per pack number in a static map, so the pack grid reuses the same
 * views each time it is built. createItem inflates on first use and updates the buy mark on every
 * call, resetPack forces a fresh inflate for one pack, and cleanup empties the cache.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/** Keeps the pack grid's items, one a pack. */
public class PackItems {
    private static final Map<Integer, View> items = new HashMap<Integer, View>();

    /** Gives pack's item, made on first use, with its mark showing whether it must be bought. */
    public static View createItem(Context context, int pack, boolean buy) {
        View item = items.get(pack);
        // Inflated with no parent, so the grid attaches it; the map keeps it for later calls with
        // the same pack number.
        if (item == null) {
            item = LayoutInflater.from(context).inflate(LayoutIds.PACK_ITEM, null);
            items.put(pack, item);
        }
        // Set on every call, not just the first, so a cached item picks up a purchase made since
        // it was inflated.
        item.findViewById(ViewIds.packBuyMark).setVisibility(buy ? View.VISIBLE : View.GONE);
        return item;
    }

    public static void resetPack(Context context, int pack) {
        items.remove(pack);
    }

    /** Drops all items, since they hold the screen's context. */
    public static void cleanup() {
        items.clear();
    }
}
