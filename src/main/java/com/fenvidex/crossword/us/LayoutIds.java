/*
 * Maps layout names used in code to R.layout ids. PACK_ITEM is inflated by PackItems, promoItem is
 * passed to PromoAdapter by PromoManager.showPromos, and PuzzleListActivity uses puzzleList and
 * puzzleListItem.
 */
package com.fenvidex.crossword.us;

/** Layout resource ids under the names the code uses. */
public final class LayoutIds {
    public static final int PACK_LIST = R.layout.pack_list;
    public static final int PACK_ITEM = R.layout.pack_item;
    public static final int puzzleList = R.layout.puzzle_list;
    public static final int puzzleListItem = R.layout.puzzle_list_item;
    public static final int promoItem = R.layout.promo_item;
}
