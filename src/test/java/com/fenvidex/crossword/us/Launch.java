/*
 * Shared steps for the Robolectric tests. reset puts the static configuration back to the free gp
 * defaults, packList builds and resumes a PackListActivity and then runs its posted main-thread
 * work, waitFor polls for the results of background work, and marked reads a pack's buy mark.
 */
package com.fenvidex.crossword.us;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/** The tests' shared steps: a start as the launcher makes it, and waits for background work. */
class Launch {
    /** Undoes what a test set in the program's statics and in the billing stand-in. */
    static void reset() {
        com.android.billingclient.api.a_2.clearOwned();
        AppConfig.variant = "gp";
        AppConfig.freeVariant = true;
        AppConfig.maxPacks = 10;
        CrosswordApplication.productDetails.clear();
    }

    static PackListActivity packList() {
        // setup runs create, start and resume; idle then runs the work those steps posted to the
        // main looper, so the grid and marks are set when the activity is returned.
        PackListActivity activity = Robolectric.buildActivity(PackListActivity.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread's posted work until done holds, for at most ten seconds. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 500 polls of 20 ms give the ten seconds. idle after each sleep runs main-looper
        // callbacks posted by background threads, which would otherwise never run.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            idle();
        }
        // Fails the test if done still does not hold after the last poll.
        assertTrue(done.getAsBoolean());
    }

    /** Whether pack (0-based) shows the mark of a pack that must be bought. */
    static boolean marked(PackListActivity activity, int pack) {
        GridView grid = activity.findViewById(ViewIds.PACK_GRID);
        // Reads the view cached in PackAdapter.enabled rather than a grid child, so it works
        // whether or not the grid has laid out that position.
        View item = ((PackAdapter) grid.getAdapter()).enabled.get(pack);
        return item.findViewById(ViewIds.packBuyMark).getVisibility() == View.VISIBLE;
    }
}
