/*
 * Maps the colour names used in code to their R.color ids in one place.
 */
package com.fenvidex.crossword.us;

/** Colour resource ids under the names the code uses. */
public final class ColorIds {
    public static final int ACTION_BAR_COLOR = R.color.action_bar_color;
}
