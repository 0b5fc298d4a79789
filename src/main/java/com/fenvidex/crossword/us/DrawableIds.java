/*
 * Maps the drawable names used in code to their R.drawable ids, so renaming a resource touches
 * only this class.
 */
package com.fenvidex.crossword.us;

/** Drawable resource ids under the names the code uses. */
public final class DrawableIds {
    public static final int completedIcon = R.drawable.completed_icon;
    public static final int completedImage = R.drawable.completed_image;
    public static final int lockedIcon = R.drawable.locked_icon;
}
