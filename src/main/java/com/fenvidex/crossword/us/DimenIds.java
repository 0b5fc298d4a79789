/*
 * Maps dimension names used in code to R.dimen ids; PromoTest reads promoItemHeight to check row
 * heights.
 */
package com.fenvidex.crossword.us;

/** Dimension resource ids under the names the code uses. */
public final class DimenIds {
    public static final int promoItemHeight = R.dimen.promo_item_height;
}
