/*
 * Starts the local promotion server on the sample folder and prints what the pack list screen then
 * shows. It waits until the version and promoList preferences exist. It then walks the visible
 * view tree and reports whether the banner has an image, whether the resume button is visible, and
 * the fetched title.
 */
package com.fenvidex.crossword.us;

import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import promoserver.PromoServer;

/**
 * Starts the app as its launcher does, against the promotion server replacement serving its
 * sample folder, and prints what the pack list screen shows: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        PromoServer.serve(new File("stubs/promoserver/sample"));
        PackListActivity activity = Launch.packList();
        SharedPreferences prefs = activity.prefs;
        // Blocks until both keys are in the preferences, so the lines below see the state that
        // follows them.
        Launch.waitFor(() -> prefs.contains("version") && prefs.contains("promoList"));
        System.out.println("Pack list screen:");
        print(activity.getWindow().getDecorView());
        ImageButton banner = activity.findViewById(ViewIds.BANNER_BUTTON);
        System.out.println("banner image: " + (banner.getDrawable() != null ? "yes" : "no"));
        System.out.println("resume button shown: "
                + (activity.findViewById(ViewIds.RESUME_BUTTON).getVisibility() == View.VISIBLE));
        System.out.println("promotion fetched: " + prefs.getString("title", null));
    }

    private static void print(View view) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print; empty texts do not.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
