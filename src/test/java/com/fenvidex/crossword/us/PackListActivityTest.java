/*
 * Robolectric tests of the pack list screen: the titles, opening a pack, the resume button, and
 * which packs show the buy mark. Each test starts from Launch.reset and reads marks through
 * Launch.marked.
 */
package com.fenvidex.crossword.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PackListActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Launch.reset();
    }

    @Test
    public void startShowsTenPacksAndNoResumeButton() {
        PackListActivity activity = Launch.packList();
        GridView grid = activity.findViewById(ViewIds.PACK_GRID);
        // Ten titles, "Pack 1" to "Pack 10"; with no saved puzzle the resume button is gone.
        assertEquals(10, grid.getAdapter().getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals("Pack " + (i + 1), grid.getAdapter().getItem(i));
        }
        assertEquals(View.GONE, activity.findViewById(ViewIds.RESUME_BUTTON).getVisibility());
        assertSame(activity, activity.getWindow().getDecorView().getTag(d0.a_2.a));
    }

    @Test
    public void tappingAPackOpensItsPuzzles() {
        PackListActivity activity = Launch.packList();
        GridView grid = activity.findViewById(ViewIds.PACK_GRID);
        // Position 2 must send packId 2, the pack name "pack3" and puzzleId -1, so the puzzle list
        // opens with nothing selected.
        grid.performItemClick(null, 2, 2);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("packId", 0));
        assertEquals("pack3", intent.getStringExtra("pack"));
        assertEquals(-1, intent.getIntExtra("puzzleId", 0));
    }

    @Test
    public void resumeButtonOpensThePuzzleInProgress() {
        // The saved packId 1 and puzzleId 4 appear counted from one on the button, while the
        // intent carries them unchanged.
        app.getSharedPreferences("myCustomSharedPrefs", 0).edit().putInt("packId", 1).putInt("puzzleId", 4).commit();
        PackListActivity activity = Launch.packList();
        Button resume = activity.findViewById(ViewIds.RESUME_BUTTON);
        assertEquals(View.VISIBLE, resume.getVisibility());
        assertEquals("Resume Pack 2: Puzzle 5", resume.getText().toString());
        resume.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PuzzleListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(1, intent.getIntExtra("packId", 0));
        assertEquals(4, intent.getIntExtra("puzzleId", 0));
    }

    @Test
    public void marksShowThePacksToBuy() {
        PackListActivity activity = Launch.packList();
        for (int i = 0; i < 10; i++) {
            assertTrue(Launch.marked(activity, i));
        }
        // A true boolean named "pack4" in the default preferences, a different store from
        // "myCustomSharedPrefs", unlocks position 3 on the next start.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pack4", true).commit();
        activity = Launch.packList();
        for (int i = 0; i < 10; i++) {
            assertEquals(i != 3, Launch.marked(activity, i));
        }
        // A saved bundle name under "purchase_names" unlocks all ten packs without any owned
        // purchase.
        app.getSharedPreferences("myCustomSharedPrefs", 0).edit()
                .putStringSet("purchase_names", Collections.singleton(BaseActivity.SKU_BUNDLE_SECONDARY)).commit();
        activity = Launch.packList();
        for (int i = 0; i < 10; i++) {
            assertFalse(Launch.marked(activity, i));
        }
    }

    @Test
    public void paidBuildWithoutBillingHasNoMarks() {
        // A non-free build marked debuggable, for which AppConfig.initFlags gives billingEnabled
        // false; the test expects no marks at all.
        AppConfig.freeVariant = false;
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        PackListActivity activity = Launch.packList();
        for (int i = 0; i < 10; i++) {
            assertFalse(Launch.marked(activity, i));
        }
    }
}
