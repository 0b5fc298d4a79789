/*
 * Adds the puzzle's 0-based position in its pack, which PuzzleListActivity sets from its loop
 * counter.
 */
package com.fenvidex.crossword.us;

/** A puzzle of a pack, at its index in the pack. */
public class PuzzleRecord extends PuzzleItem {
    public int index;
}
