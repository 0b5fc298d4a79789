/*
 * Robolectric tests of how owned purchases reach the pack grid, the saved purchase names and the
 * unlock rules. Each test starts from Launch.reset, adds purchases with a_2.own, starts the pack
 * list and reads buy marks by 0-based position, so "pack3" is position 2.
 */
package com.fenvidex.crossword.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.f_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final long BEFORE_CUTOFF = 1704067200000L; // 1 January 2024
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Launch.reset();
    }

    private Set<String> saved() {
        return app.getSharedPreferences("myCustomSharedPrefs", 0).getStringSet("purchase_names", new HashSet<>());
    }

    /**
     * Only the owned pack loses its mark, and its puzzle list opens with puzzle index 5 showing
     * "Not started".
     */
    @Test
    public void ownedPackIsGrantedAndItsPuzzlesOpen() {
        a_2.own(new Purchase("pack3", System.currentTimeMillis(), true, "t3"));
        PackListActivity activity = Launch.packList();
        for (int i = 0; i < 10; i++) {
            assertEquals(i != 2, Launch.marked(activity, i));
        }
        assertEquals("Not started", PuzzleListActivityTest.status(PuzzleListActivityTest.openPack(2), 5));
    }

    @Test
    public void unacknowledgedPurchaseIsAcknowledgedThenGranted() {
        // After the start, purchase.f() must hold, and pack6 (position 5) is unmarked while pack5
        // (position 4) keeps its mark.
        Purchase purchase = new Purchase("pack6", System.currentTimeMillis(), false, "t6");
        a_2.own(purchase);
        PackListActivity activity = Launch.packList();
        assertTrue(purchase.f());
        assertFalse(Launch.marked(activity, 5));
        assertTrue(Launch.marked(activity, 4));
    }

    @Test
    public void bundleAndPreCutoffPurchasesAreSaved() {
        // Checks what is written under "purchase_names". An owned bundle is written, and after
        // ownership is cleared that saved name alone keeps the last pack unmarked. A pack bought
        // now is not written, while pack2, bought at BEFORE_CUTOFF, is.
        a_2.own(new Purchase(BaseActivity.SKU_BUNDLE_PRIMARY, System.currentTimeMillis(), true, "b"));
        Launch.packList();
        assertEquals(Set.of(BaseActivity.SKU_BUNDLE_PRIMARY), saved());
        a_2.clearOwned();
        Launch.packList();
        assertFalse(Launch.marked(Launch.packList(), 9));

        // Clears the saved bundle so the second half starts with nothing saved.
        app.getSharedPreferences("myCustomSharedPrefs", 0).edit().clear().commit();
        a_2.own(new Purchase("pack5", System.currentTimeMillis(), true, "new"));
        Launch.packList();
        assertEquals(Set.of(), saved());
        a_2.clearOwned();
        a_2.own(new Purchase("pack2", BEFORE_CUTOFF, true, "old"));
        Launch.packList();
        assertEquals(Set.of("pack2"), saved());
    }

    /**
     * Expects 14 product details after one start, that is the ten packs plus four bundle ids, and
     * checks that the four bundles, pack1 and pack10 are among them.
     */
    @Test
    public void productDetailsOfEveryProductArrive() {
        Launch.packList();
        Set<String> ids = new HashSet<>();
        for (f_2 details : CrosswordApplication.productDetails) {
            ids.add(details.productId);
        }
        assertEquals(14, CrosswordApplication.productDetails.size());
        assertTrue(ids.containsAll(Arrays.asList(BaseActivity.SKU_BUNDLE_PRIMARY, BaseActivity.SKU_BUNDLE_SECONDARY,
                "all_packs_full_minus_two_packs", "all_packs_full_minus_one_pack", "pack1", "pack10")));
    }

    @Test
    public void isPackUnlockedRules() {
        // Walks the unlock rules in order. With no purchases the free gp build locks pack1, and
        // the non-free azp build unlocks it. Any of the four bundle ids unlocks pack1. Owning
        // pack1 and pack2 unlocks pack2 but not pack3, and lowering maxPacks to 2 then unlocks
        // pack3.
        BaseActivity.purchasedPacks = new HashSet<>();
        assertFalse(PackListActivity.isPackUnlocked("pack1"));
        AppConfig.variant = "azp";
        AppConfig.freeVariant = false;
        assertTrue(PackListActivity.isPackUnlocked("pack1"));
        // Puts the free gp values back, so the bundle checks run under the free build's rules.
        Launch.reset();
        for (String bundle : Arrays.asList(BaseActivity.SKU_BUNDLE_PRIMARY, BaseActivity.SKU_BUNDLE_SECONDARY,
                "all_packs_full_minus_one_pack", "all_packs_full_minus_two_packs")) {
            BaseActivity.purchasedPacks = new HashSet<>(Set.of(bundle));
            assertTrue(bundle, PackListActivity.isPackUnlocked("pack1"));
        }
        BaseActivity.purchasedPacks = new HashSet<>(Set.of("pack1", "pack2"));
        assertTrue(PackListActivity.isPackUnlocked("pack2"));
        assertFalse(PackListActivity.isPackUnlocked("pack3"));
        // maxPacks stays 2 until the next test's setUp calls Launch.reset.
        AppConfig.maxPacks = 2;
        assertTrue(PackListActivity.isPackUnlocked("pack3"));
    }
}
