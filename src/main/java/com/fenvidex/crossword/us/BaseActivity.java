/*
 * Base screen that gives subclasses the pack names, the product ids and the pack and puzzle in
 * progress. The purchase fields are static, so every screen shares one set of owned packs, and
 * that set outlives a screen being recreated; tests overwrite purchasedPacks directly.
 * refreshState must run before updateResumeButton, because the button reads puzzleId, which stays
 * -1 until the saved values are read.
 */
package com.fenvidex.crossword.us;

import android.content.SharedPreferences;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseActivity extends AppCompatActivity {
    public static final String PACK_1 = "pack1";
    public static final String PACK_2 = "pack2";
    public static final String PACK_3 = "pack3";
    public static final String PACK_4 = "pack4";
    public static final String PACK_5 = "pack5";
    public static final String PACK_6 = "pack6";
    public static final String PACK_7 = "pack7";
    public static final String PACK_8 = "pack8";
    public static final String PACK_9 = "pack9";
    public static final String PACK_10 = "pack10";
    // a pack's product id is its pack name, so a purchase adds the pack to purchasedPacks
    public static final String SKU_PACK_1 = PACK_1;
    public static final String SKU_PACK_2 = PACK_2;
    public static final String SKU_PACK_3 = PACK_3;
    public static final String SKU_PACK_4 = PACK_4;
    public static final String SKU_PACK_5 = PACK_5;
    public static final String SKU_PACK_6 = PACK_6;
    public static final String SKU_PACK_7 = PACK_7;
    public static final String SKU_PACK_8 = PACK_8;
    public static final String SKU_PACK_9 = PACK_9;
    public static final String SKU_PACK_10 = PACK_10;
    // the two bundles of all packs
    public static final String SKU_BUNDLE_PRIMARY = "all_packs_full";
    public static final String SKU_BUNDLE_SECONDARY = "all_packs_full_sale";

    /**
     * Holds product ids, not grid positions: "pack3" for the third pack, or a bundle id such as
     * SKU_BUNDLE_PRIMARY, which BillingTest puts in directly.
     */
    public static Set<String> purchasedPacks = new HashSet<String>();
    public static Map<String, Date> packPurchaseDates = new HashMap<String, Date>();
    public static com.android.billingclient.api.a_2 billingClient = null;
    public static boolean resumeRequested = false;

    // the pack and puzzle in progress, -1 when none
    protected int packId = -1;
    protected int puzzleId = -1;

    /** Reads the pack and puzzle in progress, which the puzzle screen saves. */
    protected void refreshState() {
        SharedPreferences sp = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
        // Missing keys give -1 for both. A saved packId 1 and puzzleId 4 shows on the resume
        // button as Pack 2: Puzzle 5, as PackListActivityTest checks.
        packId = sp.getInt("packId", -1);
        puzzleId = sp.getInt("puzzleId", -1);
    }

    protected void updateResumeButton() {
        // Only the enabled state follows puzzleId here. A saved puzzle index 0 still enables the
        // button, because only -1 means none.
        findViewById(ViewIds.RESUME_BUTTON).setEnabled(puzzleId != -1);
    }

    /**
     * invalidateViews makes the grid call PackAdapter.getView again for each shown position. That
     * binds the titles again to the cached items, whose buy marks PackItems.createItem may have
     * changed.
     */
    protected void refreshPackViews() {
        ((GridView) findViewById(ViewIds.PACK_GRID)).invalidateViews();
    }
}
