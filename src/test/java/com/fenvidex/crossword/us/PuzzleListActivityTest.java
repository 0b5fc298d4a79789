/*
 * Robolectric tests for the puzzle list that the pack list opens when a pack is tapped. openPack
 * drives that path, and rowView and status build single rows so the tests can read their icons.
 * The tests check three things: rows follow the per-puzzle state and unlock flags kept in shared
 * preferences; a cached thumbnail file reaches its own row while other rows get a fallback image;
 * and describeProgress builds the expected texts from its counts.
 */
package com.fenvidex.crossword.us;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

@RunWith(RobolectricTestRunner.class)
public class PuzzleListActivityTest {
    /**
     * The test application; the preferences and cache files written through it are what the
     * screens opened afterwards read.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Launch.reset();
    }

    /** Starts the pack list, taps pack (0-based) and gives its puzzle list. */
    static ListView openPack(int pack) {
        PackListActivity packList = Launch.packList();
        ((GridView) packList.findViewById(ViewIds.PACK_GRID)).performItemClick(null, pack, pack);
        Intent intent = shadowOf(packList).getNextStartedActivity();
        // Building the activity from that intent hands it the chosen pack, and setup() takes it
        // through creation to the resumed state so its views exist.
        PuzzleListActivity activity = Robolectric.buildActivity(PuzzleListActivity.class, intent).setup().get();
        return activity.findViewById(ViewIds.puzzleList);
    }

    static ImageView rowView(ListView list, int row, int viewId) {
        // Passing null as the recycled view means no earlier row is reused; the cast fails if
        // viewId is not an ImageView.
        return (ImageView) list.getAdapter().getView(row, null, list).findViewById(viewId);
    }

    static String status(ListView list, int row) {
        // The tests compare the icon's content description, not its image, for example Completed
        // or Locked.
        return rowView(list, row, ViewIds.puzzleStatusIcon).getContentDescription().toString();
    }

    @Test
    public void rowsShowEachPuzzlesState() {
        // Mode 0 is private. Keys name the pack 1-based, so state_pack3_* belong to openPack(2);
        // puzzle 0 gets state 4 and puzzle 1 gets state 3. commit() writes them before the screen
        // opens.
        app.getSharedPreferences("myCustomSharedPrefs", 0).edit()
                .putInt("state_pack3_0", 4).putInt("state_pack3_1", 3).commit();
        ListView list = openPack(2);
        // Ten rows, titled 1-based, so row 2 is Puzzle 3.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals("Puzzle 3", list.getAdapter().getItem(2));
        // State 4 shows Completed, state 3 shows In progress, and row 2, which has no state, shows
        // Locked.
        assertEquals("Completed", status(list, 0));
        assertEquals("In progress", status(list, 1));
        assertEquals("Locked", status(list, 2));

        // Setting the pack3 flag in the default preferences turns row 2 from Locked to Not
        // started; the pack is opened anew so the list is built after the flag is set.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pack3", true).commit();
        list = openPack(2);
        assertEquals("Not started", status(list, 2));
    }

    @Test
    public void thumbnailFileReachesItsRowElseTheFallback() throws Exception {
        // The cache file name pairs the 1-based pack with the 0-based row, so pack1_3.png belongs
        // to row 3 of openPack(0).
        Files.copy(Paths.get("stubs/promoserver/sample/updatesList/banner.png"),
                new File(app.getCacheDir(), "pack1_3.png").toPath());
        ListView list = openPack(0);
        ImageView withFile = rowView(list, 3, ViewIds.puzzleThumbnail);
        ImageView withoutFile = rowView(list, 4, ViewIds.puzzleThumbnail);
        // The images arrive later, so the test waits until both rows have one before reading them.
        Launch.waitFor(() -> withFile.getDrawable() != null && withoutFile.getDrawable() != null);
        Bitmap thumbnail = ((BitmapDrawable) withFile.getDrawable()).getBitmap();
        // The 160-wide bitmap comes from the file and the 24-wide one is the fallback, so the
        // widths tell the two sources apart.
        assertEquals(160, thumbnail.getWidth());
        Bitmap fallback = ((BitmapDrawable) withoutFile.getDrawable()).getBitmap();
        assertEquals(24, fallback.getWidth());
    }

    @Test
    public void describeProgressGivesTheCommentsTexts() {
        PuzzleRecord record = new PuzzleRecord();
        // The arguments act as total, played and selected: (10, 6, 3) leaves 10 - 6 = 4 to go.
        // Zero played with zero selected gives no second line, but one selected adds it.
        assertEquals("No puzzles played yet. ", record.describeProgress(app, 10, 0, 0));
        // With 2 in total and 1 played, one is left, and zero selected now prints No puzzle
        // selected.
        assertEquals("Only one puzzle left! \nNo puzzle selected.", record.describeProgress(app, 2, 1, 0));
        assertEquals("One puzzle played. \nOne puzzle selected.", record.describeProgress(app, 10, 1, 1));
        assertEquals("Well done: 6 played, only 4 to go. \n3 puzzles selected.", record.describeProgress(app, 10, 6, 3));
        assertEquals("You have played 5 puzzles, 5 still to play. \nNo puzzle selected.",
                record.describeProgress(app, 10, 5, 0));
        assertEquals("No puzzles played yet. \nOne puzzle selected.", record.describeProgress(app, 10, 0, 1));
        // With playState 4 the selection line is left out, though the counts are the same as
        // before.
        record.playState = 4;
        assertEquals("Well done: 6 played, only 4 to go. ", record.describeProgress(app, 10, 6, 3));
    }
}
