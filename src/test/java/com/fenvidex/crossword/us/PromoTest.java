/*
 * Tests the promotion features against files that PromoServer serves from a temporary folder. Each
 * test writes the JSON and images to be fetched, starts the pack list and waits for background
 * fetches with Launch.waitFor. SELF is the document whose fields end up in the preferences; LIST
 * is the path that PromoManager.refresh builds from the package name.
 */
package com.fenvidex.crossword.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import promoserver.PromoServer;

@RunWith(RobolectricTestRunner.class)
public class PromoTest {
    private static final String SELF = "updates/com.fenvidex.crossword.us_gp.json";
    private static final String LIST = "updatesList/com.fenvidex.crossword.us.json";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Launch.reset();
        // Serving begins before any start, so the first fetches find the folder.
        PromoServer.serve(folder.getRoot());
    }

    private void write(String path, String content) throws Exception {
        File file = new File(folder.getRoot(), path);
        // Makes the parent folders, so a write under updates or updatesList works in an empty
        // folder.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    private void copyImage(String path) throws Exception {
        new File(folder.getRoot(), path).getParentFile().mkdirs();
        // Copies a sample PNG kept with the server code; REPLACE_EXISTING lets a path be copied to
        // twice.
        Files.copy(Paths.get("stubs/promoserver/sample/updates/promo.png"), new File(folder.getRoot(), path).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /** Starts once so that refresh caches the list, then gives the next start. */
    private ActivityController<PackListActivity> startWithCachedList(String list) throws Exception {
        // refresh only caches the list, so the first start never shows it; the second start's
        // loadPromos reads the cached copy. The controller is returned so a test can destroy the
        // activity.
        write(LIST, list);
        SharedPreferences prefs = Launch.packList().prefs;
        // Waits on "promoList", the key PromoManager writes.
        Launch.waitFor(() -> prefs.contains("promoList"));
        return Robolectric.buildActivity(PackListActivity.class).setup();
    }

    @Test
    public void loadPromoStoresTheServedPromotionUntilItExpires() throws Exception {
        // Serves a version 2 document with a refetchDelay of 60000. The test waits until the
        // preferences hold "version" and the downloaded "promo_dl.png" in imageDir is non-empty,
        // then expects each field copied and an expiry later than now.
        write(SELF, "{\"version\": 2, \"refetchDelay\": 60000, \"title\": \"T\", \"desc\": \"D\","
                + " \"target\": \"https://x.example/t\", \"image\": \"promo\"}");
        copyImage("updates/promo.png");
        PackListActivity activity = Launch.packList();
        SharedPreferences prefs = activity.prefs;
        File image = new File(activity.getDir("imageDir", 0), "promo_dl.png");
        Launch.waitFor(() -> prefs.contains("version") && image.length() > 0);
        assertEquals(2, prefs.getInt("version", 0));
        assertTrue(prefs.getLong("expiry", 0) > System.currentTimeMillis());
        assertEquals("T", prefs.getString("title", null));
        assertEquals("D", prefs.getString("desc", null));
        assertEquals("https://x.example/t", prefs.getString("target", null));
        assertEquals("promo", prefs.getString("image", null));

        // Serves version 3 with a new title. The second start comes within the 60000 ms
        // refetchDelay, so the stored title must still be "T".
        write(SELF, "{\"version\": 3, \"refetchDelay\": 60000, \"title\": \"New\", \"desc\": \"D\", \"target\": \"t\"}");
        startWithCachedList("{\"promos\": []}");
        assertEquals("T", prefs.getString("title", null));
    }

    @Test
    public void bannerShowsTheBannerPromotionAndOpensItsTarget() throws Exception {
        // The banner image sits beside the list file, and the entry names it only as "banner.png".
        copyImage("updatesList/banner.png");
        PackListActivity activity = startWithCachedList("{\"promos\": [{\"title\": \"A\", \"image\": \"a.png\","
                + " \"target\": \"https://x.example/a\", \"banner\": \"banner.png\", \"bannertarget\": \"https://x.example/b\"}]}").get();
        View banner = activity.findViewById(ViewIds.BANNER_BUTTON);
        // The banner's drawable appears only after its image is fetched; a click then opens
        // bannertarget, not target.
        Launch.waitFor(() -> ((ImageButton) banner).getDrawable() != null);
        banner.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://x.example/b", intent.getDataString());
    }

    @Test
    public void bannerWithoutBannerPromotionOpensTheDialogOfRows() throws Exception {
        // Two rows and no banner: A is promoted with colour1 only, and B is plain with all three
        // colours.
        ActivityController<PackListActivity> controller = startWithCachedList("{\"promos\": [{\"title\": \"A\", \"image\": \"a.png\", \"target\": \"https://x.example/a\","
                + " \"colour1\": \"0xFF8800\", \"promote\": true},"
                + " {\"title\": \"B\", \"image\": \"b.png\", \"target\": \"https://x.example/b\","
                + " \"colour1\": \"0x112233\", \"colour2\": \"0x445566\", \"colour3\": \"0x778899\"}]}");
        PackListActivity activity = controller.get();
        // With no banner promotion the click opens the dialog, whose ListView is the first child
        // of the content view.
        activity.findViewById(ViewIds.BANNER_BUTTON).performClick();
        assertTrue(activity.promoManager.getDialog().isShowing());
        ViewGroup content = (ViewGroup) activity.promoManager.getDialog().findViewById(android.R.id.content);
        ListView list = (ListView) content.getChildAt(0);
        assertEquals(2, list.getAdapter().getCount());

        View promoted = list.getAdapter().getView(0, null, list);
        assertEquals("A", ((TextView) promoted.findViewById(ViewIds.promoTitle)).getText().toString());
        Button get = promoted.findViewById(ViewIds.promoButton);
        assertEquals("Get", get.getText().toString());
        float height = activity.getResources().getDimension(DimenIds.promoItemHeight);
        // The promoted row is twice promoItemHeight tall with a two-colour gradient; the plain row
        // is one height tall with three colours.
        assertEquals((int) (2 * height), promoted.getMinimumHeight());
        assertEquals(2, ((GradientDrawable) promoted.getBackground()).getColors().length);
        View plain = list.getAdapter().getView(1, null, list);
        assertEquals((int) height, plain.getMinimumHeight());
        assertEquals(3, ((GradientDrawable) plain.getBackground()).getColors().length);

        // The Get button opens the promoted row's target, and a tap on the plain row opens that
        // row's own target.
        get.performClick();
        assertEquals("https://x.example/a", shadowOf(activity).getNextStartedActivity().getDataString());
        plain.performClick();
        assertEquals("https://x.example/b", shadowOf(activity).getNextStartedActivity().getDataString());

        // Destroying the activity must also close the dialog.
        controller.destroy();
        assertFalse(activity.promoManager.getDialog().isShowing());
    }
}
