/*
 * Maps the view names used in code to R.id ids. The tests find the pack grid, buy marks, resume
 * and banner buttons and promotion rows through these same fields.
 */
package com.fenvidex.crossword.us;

/** View ids under the names the code uses. */
public final class ViewIds {
    public static final int PACK_GRID = R.id.pack_grid;
    public static final int BANNER_BUTTON = R.id.banner_button;
    public static final int RESUME_BUTTON = R.id.resume_button;
    public static final int packTitle = R.id.pack_title;
    public static final int packBuyMark = R.id.pack_buy_mark;
    public static final int puzzleList = R.id.puzzle_list;
    public static final int puzzleTitle = R.id.puzzle_title;
    public static final int puzzleThumbnail = R.id.puzzle_thumbnail;
    public static final int puzzleStatusIcon = R.id.puzzle_status_icon;
    public static final int promoImage = R.id.promo_image;
    public static final int promoTitle = R.id.promo_title;
    public static final int promoButton = R.id.promo_button;
}
