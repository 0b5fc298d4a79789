/*
 * Maps the string names used in code to R.string ids, so callers keep the field names if a
 * resource is renamed.
 */
package com.fenvidex.crossword.us;

/** String resource ids under the names the code uses. */
public final class StringIds {
    /**
     * The progress texts are separate ids: one each for none played, one played and all but one,
     * plus prefix, middle and suffix pieces for the most and few cases. How the pieces join is
     * decided where they are used.
     */
    public static final int progressNonePlayed = R.string.progress_none_played;
    public static final int progressAllButOne = R.string.progress_all_but_one;
    public static final int progressOnePlayed = R.string.progress_one_played;
    public static final int progressMostPrefix = R.string.progress_most_prefix;
    public static final int progressMostMiddle = R.string.progress_most_middle;
    public static final int progressMostSuffix = R.string.progress_most_suffix;
    public static final int progressFewPrefix = R.string.progress_few_prefix;
    public static final int progressFewMiddle = R.string.progress_few_middle;
    public static final int progressFewSuffix = R.string.progress_few_suffix;
    public static final int selectionNone = R.string.selection_none;
    public static final int selectionOne = R.string.selection_one;
    public static final int selectionCountSuffix = R.string.selection_count_suffix;
    /**
     * Descriptions named completed, in progress, locked and not started; the drawables for
     * completed and locked are in DrawableIds.
     */
    public static final int completedDescription = R.string.completed_description;
    public static final int inProgressDescription = R.string.in_progress_description;
    public static final int lockedDescription = R.string.locked_description;
    public static final int notStartedDescription = R.string.not_started_description;
    public static final int promoButtonText = R.string.promo_button_text;
}
