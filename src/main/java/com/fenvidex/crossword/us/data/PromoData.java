/*
 * Holds the promotions in the cached list's order.
 */
package com.fenvidex.crossword.us.data;

import java.util.ArrayList;

/** The publisher's list of promotions. */
public class PromoData {
    public ArrayList<Promo> promos = new ArrayList<Promo>();

    /** The first promotion with a banner, or null. */
    public Promo getBannerPromo() {
        // Scans in list order, so the earliest entry with a banner wins; entries without a banner
        // key hold null there and are skipped.
        for (Promo promo : promos) {
            if (promo.banner != null) {
                return promo;
            }
        }
        return null;
    }
}
