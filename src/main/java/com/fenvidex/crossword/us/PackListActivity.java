/*
 * Shows the grid of puzzle packs, works out which packs are owned or for sale, and opens
 * PuzzleListActivity for the chosen pack. Ownership is kept in the inherited static purchasedPacks
 * set. onCreate seeds it from private preferences, billing callbacks add to it through
 * handlePurchase, and refreshPacks adds the packs flagged in the default preferences.
 * applyPurchasedPacks then redraws the grid from that set. Billing work follows a fixed order:
 * purchases and product details are queried only after the connection callback reports 0.
 * Alongside this, onCreate fetches a remote promo JSON, caches its text and image locally, and
 * points the banner button at either PromoManager or the banner's target.
 */
package com.fenvidex.crossword.us;

import android.app.ProgressDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDialog;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.security.ProviderInstaller;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.fenvidex.crossword.us.data.Promo;
import com.fenvidex.crossword.us.data.PromoData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import promo.PromoManager;

/**
 * Activity that handles item clicks on the pack grid, clicks on the resume button, and the result
 * of the security-provider install.
 */
public class PackListActivity extends BaseActivity
        implements AdapterView.OnItemClickListener, View.OnClickListener, ProviderInstaller.ProviderInstallListener {

    /**
     * Created on the first refreshPacks call and only updated after that, so the grid keeps one
     * adapter for the life of the activity.
     */
    private PackAdapter packAdapter = null;
    /**
     * Display titles, filled once while the list is empty and then cut to AppConfig.visiblePacks
     * by refreshPacks. It must match the pack item list passed to the adapter in length and order.
     */
    private List<String> packTitles = new ArrayList<String>();
    private ProgressDialog progressDialog = null;
    private static final String TAG = "PackListActivity";
    private int unusedCount = 0;
    /**
     * Points at the private myCustomSharedPrefs file, which also holds the promo version, expiry,
     * title, description, target and image name.
     */
    public SharedPreferences prefs = null;
    /**
     * Static, so each onCreate reassigns it and it holds the instance from the most recent one.
     */
    public static FirebaseAnalytics analytics;
    /**
     * PNG is lossless, so the quality value of 100 passed with it in saveBitmapToFile does not
     * change the output.
     */
    private static final Bitmap.CompressFormat IMAGE_FORMAT = Bitmap.CompressFormat.PNG;
    /**
     * Together these name the one promo image file, imageDir/promo_dl.png in app-private storage,
     * which each download overwrites. PROMO_DIR_NAME is also the image name stored when the promo
     * JSON has no image key.
     */
    public static String IMAGE_DIR_NAME = "imageDir";
    public static String PROMO_DIR_NAME = "promo";
    public static String PROMO_IMAGE_FILE = "promo_dl.png";
    /**
     * Assigned in onCreate; onDestroy reads it without a null check, so it must be set before the
     * activity can be destroyed.
     */
    PromoManager promoManager = null;
    /**
     * Registered on the billing client builder in onCreate. It sends each reported purchase
     * through handlePurchase, and a null list is skipped, so such a callback changes nothing.
     */
    private i0.l_2 purchasesListener = new i0.l_2() {
        @Override
        public void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases) {
            if (purchases != null) {
                for (Purchase purchase : purchases) {
                    handlePurchase(purchase);
                }
            }
        }
    };

    // purchases made before this date are persisted as legacy purchases.
    static String PURCHASE_CUTOFF_DATE = "08-September-2024";

    /* package */ void savePurchasedPacks(Set<String> purchasedPacks) {
        // Writes the whole set under purchase_names, replacing whatever was stored. apply()
        // updates the in-memory preferences at once and writes to disk in the background.
        SharedPreferences sp = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putStringSet("purchase_names", purchasedPacks);
        e.apply();
    }

    /* package */ Set<String> loadPurchasedPacks() {
        // Copies the result into a new HashSet because a set returned by getStringSet must not be
        // modified, and callers add to this one. Returns an empty set when nothing has been saved
        // yet.
        SharedPreferences sp = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
        return new HashSet<>(sp.getStringSet("purchase_names", new HashSet<>()));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);
        // Clears ownership left in the static set by an earlier instance. With billing enabled the
        // set is replaced from storage; otherwise refreshPacks refills it on resume.
        purchasedPacks.clear();
        AppConfig.initFlags(this.getApplicationInfo());
        if (AppConfig.billingEnabled) {
            purchasedPacks = loadPurchasedPacks();

            // The builder chain registers purchasesListener for purchase updates. The connection
            // started by g reports its result to the callback below, and billing work must wait
            // for that callback.
            this.billingClient = com.android.billingclient.api.a_2.d(this)
                    .d(this.purchasesListener)
                    .b()
                    .a();
            billingClient.g(new i0.h_2() {
                @Override
                public void a(com.android.billingclient.api.d_2 billingResult) {
                    // Both queries run only when the connection result code is 0. Any other code
                    // leaves the set exactly as it was loaded from storage.
                    if (billingResult.b() == 0) {

                        // The billing client is ready, you can query purchases here.
                        queryPurchases();

                        // get the available products for purchase (list of prices)
                        List<g_2.b_2> products = buildProductList();
                        // Asks for details of every product built by buildProductList in a single
                        // request.
                        g_2 productParams = g_2.a().b(products).a();
                        BaseActivity.billingClient.e(
                                productParams, new i0.j_2() {
                                    @Override
                                    public void a(com.android.billingclient.api.d_2 billingResult,
                                                          List<com.android.billingclient.api.f_2> productDetailsList) {
                                        if (billingResult.b() == 0) {
                                            // Appends to the application-wide list rather than
                                            // replacing it.
                                            CrosswordApplication.productDetails.addAll(productDetailsList);
                                        }
                                    }
                                });
                    }
                }

                @Override
                public void b() {
                }
            });
        }

        // Small variants have six packs (indices 0 to 5) and full variants have ten. refreshPacks
        // builds the grid with the same split, so the two places must change together.
        if (AppConfig.isSmallVariant()) {
            PackItems.resetPack(getApplicationContext(), 0);
            PackItems.resetPack(getApplicationContext(), 1);
            PackItems.resetPack(getApplicationContext(), 2);
            PackItems.resetPack(getApplicationContext(), 3);
            PackItems.resetPack(getApplicationContext(), 4);
            PackItems.resetPack(getApplicationContext(), 5);
        } else {
            // reset all the puzzles
            PackItems.resetPack(getApplicationContext(), 0);
            PackItems.resetPack(getApplicationContext(), 1);
            PackItems.resetPack(getApplicationContext(), 2);
            PackItems.resetPack(getApplicationContext(), 3);
            PackItems.resetPack(getApplicationContext(), 4);
            PackItems.resetPack(getApplicationContext(), 5);
            PackItems.resetPack(getApplicationContext(), 6);
            PackItems.resetPack(getApplicationContext(), 7);
            PackItems.resetPack(getApplicationContext(), 8);
            PackItems.resetPack(getApplicationContext(), 9);
        }
        // The layout must be set before the findViewById calls below, or they return null.
        this.setContentView(LayoutIds.PACK_LIST);

        // Read here and passed on to loadPromo and PromoManager, which use it to store and read
        // cached promo data.
        prefs = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);

        if (AppConfig.isFreeVariant()) {
            AppConfig.isFreeVariant();
        }

        // Item clicks go to onItemClick, where the grid position selects the pack.
        final GridView packGrid = findViewById(ViewIds.PACK_GRID);
        packGrid.setTextFilterEnabled(true);
        packGrid.setOnItemClickListener(this);

        refreshState();
        ActionBar aBar = getSupportActionBar();

        aBar.setDisplayHomeAsUpEnabled(false);
        // color it
        int actionBarColor = ContextCompat.getColor(this, ColorIds.ACTION_BAR_COLOR);
        aBar.setBackgroundDrawable(new ColorDrawable(actionBarColor));

        /// promo

        // self promo
        // load promo texts from the server
        loadPromo(prefs);

        this.promoManager = new PromoManager(this);
        // loadPromos has to run before getPromoData so the data it leaves in prefs can be read.
        promoManager.loadPromos(prefs);

        // With no data, or no banner promo, the banner keeps its layout image and the captured
        // promo stays null.
        final PromoData externalPromo = promoManager.getPromoData(prefs);
        Promo bannerPromo = null;
        if (externalPromo != null) {
            bannerPromo = externalPromo.getBannerPromo();
            if (bannerPromo != null) {
                loadBannerImage("https://www.puzzle-publisher.example/updatesList/" + bannerPromo.banner);
            }
        }

        // Runs after the banner promo has been read, so this onCreate still uses the data loaded
        // above.
        promoManager.refresh(prefs);

        // Asks Google Play services to update the security provider in the background. Both result
        // callbacks ignore the outcome, so startup never waits for it.
        ProviderInstaller.installIfNeededAsync(this, this);

        // we have to declare it as final, so we can access it later within the listener
        final Promo promo = bannerPromo;
        ImageButton bannerButton = findViewById(ViewIds.BANNER_BUTTON);
        // When the banner is hidden no click listener is attached.
        if (AppConfig.shouldHideBanner(this.getApplicationInfo())) {
            bannerButton.setVisibility(View.GONE);
        } else {
            bannerButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A missing promo or missing target falls back to the PromoManager
                            // promo dialog. Otherwise the target string is opened with an
                            // ACTION_VIEW intent.
                            if (promo == null || promo.bannertarget == null) {
                                promoManager.showPromos();
                            } else {
                                Intent intent = new Intent(Intent.ACTION_VIEW,
                                        Uri.parse(promo.bannertarget));
                                v.getContext().startActivity(intent);
                            }
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        AppCompatDialog dlg = promoManager.getDialog();
        if (dlg != null) {
            dlg.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the resume button gets this listener (in onResume). It reopens the inherited packId
        // and puzzleId.
        Intent i = new Intent(this, PuzzleListActivity.class);
        i.putExtra("packId", packId);
        i.putExtra("puzzleId", puzzleId);
        BaseActivity.resumeRequested = false;

        // analytics
        CrosswordApplication theApp = (CrosswordApplication) this.getApplication();
        // Records a pack-load event whose value is the pack index, using the same index stored in
        // the intent.
        theApp.getTracker(CrosswordApplication.TrackerName.APP_TRACKER).send(new HitBuilders.EventBuilder()
        .setCategory("pack")
        .setAction("load")
        .setLabel("pack")
        .setValue(packId)
        .build());

        startActivityForResult(i, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid position is both the packId extra and the index into PACK_1 to PACK_10. A
        // position outside 0 to 9 gets no pack extra.
        Intent i = new Intent(this, PuzzleListActivity.class);
        i.putExtra("packId", position);
        if (position == 0) {
            i.putExtra("pack", PACK_1);
        } else if (position == 1) {
            i.putExtra("pack", PACK_2);
        } else if (position == 2) {
            i.putExtra("pack", PACK_3);
        } else if (position == 3) {
            i.putExtra("pack", PACK_4);
        } else if (position == 4) {
            i.putExtra("pack", PACK_5);
        } else if (position == 5) {
            i.putExtra("pack", PACK_6);
        } else if (position == 6) {
            i.putExtra("pack", PACK_7);
        } else if (position == 7) {
            i.putExtra("pack", PACK_8);
        } else if (position == 8) {
            i.putExtra("pack", PACK_9);
        } else if (position == 9) {
            i.putExtra("pack", PACK_10);
        }
        // -1 means there is no puzzle to resume, the same sentinel that onResume checks before
        // showing the resume button.
        i.putExtra("puzzleId", -1);
        BaseActivity.resumeRequested = false;
        startActivity(i);
    }

    /**
     * Install success and failure are both ignored; nothing in this activity depends on the
     * result.
     */
    @Override
    public void onProviderInstalled() { /* ignore */}
    @Override
    public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) { /* ignore */}

    /**
     * Fetches the promo JSON for this package and variant, at most once per refetch window. The
     * cached fields are read later from prefs under version, expiry, title, desc, target and
     * image.
     */
    private void loadPromo(final SharedPreferences prefs) {
        SharedPreferences sharedPref = getSharedPreferences("myCustomSharedPrefs", MODE_PRIVATE);
        // Expiry is an absolute time in milliseconds. When it has never been stored it reads as 0,
        // so the first call always fetches.
        final long expiry = sharedPref.getLong("expiry", 0);
        long now = System.currentTimeMillis();
        if (now < expiry) {
            // dont refetch yet
            return;
        }
        // Read before the request and captured by the listener, which compares it with the version
        // in the response.
        final int storedVersion = sharedPref.getInt("version", 0);

        String packageName = "";
        try {
            PackageInfo packageInfo = getApplicationContext().getPackageManager().
                    getPackageInfo(getApplicationContext().getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        final String pName = packageName;
        // The file name is built from the package name and AppConfig.variant, so each variant
        // fetches its own promo.
        String url = "https://www.puzzle-publisher.example/updates/" + packageName + "_" +
                AppConfig.variant + ".json";

        // Errors are dropped and nothing is cached, so expiry is unchanged and the next onCreate
        // tries again.
        class PromoErrorListener implements Response.ErrorListener {
            @Override
            public void onErrorResponse(VolleyError error) { /* ignore */ }
        }
        ;
        PromoErrorListener errorListener = new PromoErrorListener();

        class PromoResultListener implements Response.Listener<String> {
            @Override
            public void onResponse(String response) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // All five of these keys are required. A missing one throws JSONException, the
                    // outer catch logs it, and nothing is stored.
                    int newVersion = jsonObject.getInt("version");
                    long refetchDelay = jsonObject.getLong("refetchDelay");
                    final String title = jsonObject.getString("title");
                    final String desc = jsonObject.getString("desc");
                    final String target = jsonObject.getString("target");
                    // The image key is optional. Without it the default name is stored and no
                    // image download starts.
                    String image = PROMO_DIR_NAME;  // this should be a sensible default
                    try {
                        image = jsonObject.getString("image");
                        // The download starts whether or not the version has changed.
                        loadPromoImage(pName, image);
                    } catch (JSONException e) {
                        //ignore
                    }

                    // Only a changed version rewrites the cache, expiry included. With an
                    // unchanged version the expiry stays where it was, so an expiry already in the
                    // past lets every later onCreate fetch again. For example, a new version with
                    // refetchDelay 3600000 blocks refetching for one hour.
                    if (newVersion != storedVersion) {
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putInt("version", newVersion);
                        editor.putLong("expiry", System.currentTimeMillis() + refetchDelay);
                        editor.putString("title", title);
                        editor.putString("desc", desc);
                        editor.putString("target", target);
                        editor.putString("image", image);
                        editor.apply();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        PromoResultListener resListener = new PromoResultListener();

        // With this constructor Volley issues a GET and hands the body as a string to resListener,
        // or the failure to errorListener.
        StringRequest promoRequest = new StringRequest(
                url, resListener, errorListener);

        PromoFetchTask pft = new PromoFetchTask();
        pft.doInBackground(this.getApplicationContext(), promoRequest);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Asks for inapp purchases and sends each one through handlePurchase, the same path
     * purchasesListener uses. In this file it is called only from the connection callback.
     */
    private void queryPurchases() {
        i0.m_2 queryPurchasesParams = i0.m_2.a()
                .b("inapp")
                .a();
        BaseActivity.billingClient.f(queryPurchasesParams, new i0.k_2() {
            @Override
            public void a(com.android.billingclient.api.d_2 billingResult,
                    List<Purchase> purchasesList) {
                if (billingResult.b() == 0) {
                    // The list is read only when the result code is 0.
                    Log.w("Crossword", "XXX onQueryPurchasesResponse: " + purchasesList.size() + " purchases");
                    for (Purchase purchase : purchasesList) {
                        handlePurchase(purchase);
                    }
                }
            }
        });
    }

    /**
     * Records one purchase in purchasedPacks, persists it when it counts as permanent, and redraws
     * the grid. Only the first product id in purchase.b() is used; the rest are ignored.
     */
    void handlePurchase(Purchase purchase) {
        // Purchases with f() true are recorded at once. The rest are first sent to billingClient.a
        // with purchase.d() and recorded in its callback.
        if (purchase.f()) {
            if (!purchase.b().isEmpty()) {
                // The primary bundle is always persisted, whatever its purchase time.
                if (purchase.b().get(0).equals(SKU_BUNDLE_PRIMARY)) {
                    purchasedPacks.add(purchase.b().get(0));
                    savePurchasedPacks(purchasedPacks);
                } else {
                    purchasedPacks.add(purchase.b().get(0));
                    // The cutoff is parsed on every call with English month names, at midnight in
                    // the default time zone. If parsing fails, cutoffTime stays 0 and only a
                    // purchase time below 0 would be persisted.
                    DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy", Locale.ENGLISH);
                    long cutoffTime = 0;
                    try {
                        Date cutoffDate = formatter.parse(PURCHASE_CUTOFF_DATE);
                        if (cutoffDate != null) {
                            cutoffTime = cutoffDate.getTime();
                        }
                    } catch (ParseException e) {
                    }
                    // purchases made before the cutoff date are persisted
                    long purchaseTime = purchase.c();
                    // This formatted date is used only in the log lines.
                    SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                    String dateString = formatter2.format(new Date(purchaseTime));
                    // Older purchases are saved. Newer ones live only in the in-memory set, so
                    // after the next onCreate they come back only if queryPurchases reports them
                    // again.
                    if (purchaseTime < cutoffTime) {
                        Log.d(TAG, "XXX OLD user: purchase date was " + dateString);
                        savePurchasedPacks(purchasedPacks);
                    } else {
                        Log.d(TAG, "XXX NEW user: purchase date was " + dateString);
                    }
                }
                // applyPurchasedPacks touches views, so it is posted to the UI thread, and self
                // gives the runnable the activity.
                PackListActivity self = this;
                // Grant entitlement to the user.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Passes the same set that is already stored, so the assignment changes
                        // nothing and the useful work is the redraw.
                        self.applyPurchasedPacks(purchasedPacks);
                    }
                });
            }
        } else {
            // Builds the request for billingClient.a from purchase.d().
            i0.a_2 acknowledgePurchaseParams =
                    i0.a_2.b()
                            .b(purchase.d())
                            .a();
            PackListActivity self = this;
            BaseActivity.billingClient.a(
                    acknowledgePurchaseParams,
                    new i0.b_2() {
                        @Override
                        public void a(com.android.billingclient.api.d_2 billingResult) {
                            // On code 0 the purchase is recorded as in the branch above. The
                            // difference is that the redraw here also runs when the product list
                            // is empty.
                            if (billingResult.b() == 0) {
                                if (!purchase.b().isEmpty()) {
                                    purchasedPacks.add(purchase.b().get(0));

                                    if (purchase.b().get(0).equals(SKU_BUNDLE_PRIMARY)) {
                                        savePurchasedPacks(purchasedPacks);
                                    } else {
                                        DateFormat formatter = new SimpleDateFormat("dd-MMM-yyyy",
                                                Locale.ENGLISH);
                                        long cutoffTime = 0;
                                        try {
                                            Date cutoffDate = formatter.parse(PURCHASE_CUTOFF_DATE);
                                            if (cutoffDate != null) {
                                                cutoffTime = cutoffDate.getTime();
                                            }
                                        } catch (ParseException e) {
                                        }
                                        // purchases made before the cutoff date are persisted
                                        long purchaseTime = purchase.c();
                                        SimpleDateFormat formatter2 = new SimpleDateFormat("MM/dd/yyyy",
                                                Locale.ENGLISH);
                                        String dateString = formatter2.format(new Date(purchaseTime));
                                        if (purchaseTime < cutoffTime) {
                                            Log.d(TAG, "XXX OLD user: purchase date was " + dateString);
                                            savePurchasedPacks(purchasedPacks);
                                        } else {
                                            Log.d(TAG, "XXX NEW user: purchase date was " + dateString);
                                        }
                                    }

                                }
                                // Grant entitlement to the user.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        self.applyPurchasedPacks(purchasedPacks);
                                    }
                                });
                            }
                        }
                    });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Everything below runs on each return to the screen, including after PuzzleListActivity
        // finishes.
        super.onResume();

        // The grid is rebuilt first so packs flagged in preferences while away are shown.
        // refreshState and updateResumeButton then run before the button reads packId and
        // puzzleId.
        refreshPacks();
        refreshState();
        updateResumeButton();

        Button resumeB = findViewById(ViewIds.RESUME_BUTTON);
        resumeB.setOnClickListener(this);
        if (puzzleId != -1) {
            // Numbers are shown from 1. For example, packId 2 and puzzleId 4 display as "Resume
            // Pack 3: Puzzle 5".
            resumeB.setText("Resume Pack " + (packId + 1) + ": Puzzle " + (puzzleId + 1));
            resumeB.setVisibility(View.VISIBLE);
        } else {
            resumeB.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from cleanup is swallowed so pausing cannot crash the activity.
        try {
            // cleanup
            PackItems.cleanup();
        } catch (Exception e) {
            // ignore this if you fail
        }
    }

    @Override
    public boolean onSearchRequested() {
        // Returning false means the search key opens nothing on this screen.
        return false;
    }

    /**
     * Static so other screens can check a pack id without an instance. It reads the static
     * purchasedPacks set, so it reflects whatever the last refresh or purchase put there.
     */
    public static boolean isPackUnlocked(String next) {
        // The non-free azp variant has no purchases, so every pack is open.
        if (AppConfig.variant.equals("azp") && !AppConfig.isFreeVariant()) {
            // no purchases
            return true;
        }
        // check the purchased packs
        if (purchasedPacks.contains(SKU_BUNDLE_PRIMARY) ||
                purchasedPacks.contains(SKU_BUNDLE_SECONDARY) ||
                purchasedPacks.contains("all_packs_full_minus_one_pack") ||
                purchasedPacks.contains("all_packs_full_minus_two_packs")) {
            return true;
        }
        // An exact string match against the requested pack id.
        for (String pack : purchasedPacks) {
            if (pack.equals(next)) {
                return true;
            }
        }
        // Owning at least maxPacks entries unlocks everything, and bundle ids count toward that
        // number. With maxPacks 3, any three entries unlock all packs.
        if (purchasedPacks.size() >= AppConfig.maxPacks) {
            return true;
        }
        return false;
    }

    /**
     * Rebuilds pack ownership and the buy flags, then creates or updates the grid adapter. It only
     * adds to purchasedPacks and never removes from it.
     */
    protected void refreshPacks() {
        GridView packGrid = findViewById(ViewIds.PACK_GRID);
        // Titles are added only on the first call; later calls reuse the trimmed list.
        if (packTitles.isEmpty()) {
            packTitles.clear();
            // PACK 1
            packTitles.add("Pack 1");

            // PACK 2
            packTitles.add("Pack 2");

            // PACK 3
            packTitles.add("Pack 3");

            // PACK 4
            packTitles.add("Pack 4");

            // PACK 5
            packTitles.add("Pack 5");

            // PACK 6
            packTitles.add("Pack 6");

            // Packs 7 to 10 exist only outside the small variant, the same split onCreate uses
            // when resetting packs.
            if (!AppConfig.isSmallVariant()) {
                // PACK 7
                packTitles.add("Pack 7");

                // PACK 8
                packTitles.add("Pack 8");

                // PACK 9
                packTitles.add("Pack 9");

                // PACK 10
                packTitles.add("Pack 10");
            }
        }

        // A raw list holding one PackItems.createItem result per pack, in grid order.
        List packItems = new ArrayList();

        // Free and billing builds take ownership from stored flags; every other build owns all ten
        // packs.
        if (AppConfig.isFreeVariant() || AppConfig.billingEnabled) {
            // look up the enablement of packs
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            boolean pack1 = prefs.getBoolean("pack1", false);
            boolean pack2 = prefs.getBoolean("pack2", false);
            boolean pack3 = prefs.getBoolean("pack3", false);
            boolean pack4 = prefs.getBoolean("pack4", false);
            boolean pack5 = prefs.getBoolean("pack5", false);
            boolean pack6 = prefs.getBoolean("pack6", false);
            boolean pack7 = prefs.getBoolean("pack7", false);
            boolean pack8 = prefs.getBoolean("pack8", false);
            boolean pack9 = prefs.getBoolean("pack9", false);
            boolean pack10 = prefs.getBoolean("pack10", false);

            Date now = new Date(); // WARNING, not accurate.
            // Every flagged pack gets the same timestamp, taken when this refresh runs.
            if (pack1) {
                purchasedPacks.add(PACK_1);
                packPurchaseDates.put("pack1", now);
            }
            if (pack2) {
                purchasedPacks.add(PACK_2);
                packPurchaseDates.put("pack2", now);
            }
            if (pack3) {
                purchasedPacks.add(PACK_3);
                packPurchaseDates.put("pack3", now);
            }
            if (pack4) {
                purchasedPacks.add(PACK_4);
                packPurchaseDates.put("pack4", now);
            }
            if (pack5) {
                purchasedPacks.add(PACK_5);
                packPurchaseDates.put("pack5", now);
            }
            if (pack6) {
                purchasedPacks.add(PACK_6);
                packPurchaseDates.put("pack6", now);
            }
            if (pack7) {
                purchasedPacks.add(PACK_7);
                packPurchaseDates.put("pack7", now);
            }
            if (pack8) {
                purchasedPacks.add(PACK_8);
                packPurchaseDates.put("pack8", now);
            }
            if (pack9) {
                purchasedPacks.add(PACK_9);
                packPurchaseDates.put("pack9", now);
            }
            if (pack10) {
                purchasedPacks.add(PACK_10);
                packPurchaseDates.put("pack10", now);
            }
        } else {
            // otherwise all the packs count as purchased.
            purchasedPacks.add(BaseActivity.PACK_1);
            purchasedPacks.add(PACK_2);
            purchasedPacks.add(PACK_3);
            purchasedPacks.add(PACK_4);
            purchasedPacks.add(PACK_5);
            purchasedPacks.add(PACK_6);
            purchasedPacks.add(PACK_7);
            purchasedPacks.add(PACK_8);
            purchasedPacks.add(PACK_9);
            purchasedPacks.add(PACK_10);
        }

        // enable all the packs that have not been purchased.
        boolean pack1Buy = false;
        boolean pack2Buy = false;
        boolean pack3Buy = false;
        boolean pack4Buy = false;
        boolean pack5Buy = false;
        boolean pack6Buy = false;
        boolean pack7Buy = false;
        boolean pack8Buy = false;
        boolean pack9Buy = false;
        boolean pack10Buy = false;
        // Buy flags start true only when no bundle is owned and fewer than maxPacks entries exist.
        // The loop below then clears the flag for each owned pack. With maxPacks 3 and PACK_1 and
        // PACK_4 owned, every pack except 1 and 4 is flagged; with three entries owned, none is.
        if (!purchasedPacks.contains(SKU_BUNDLE_PRIMARY) && !purchasedPacks.contains(
                SKU_BUNDLE_SECONDARY) && !purchasedPacks.contains("all_packs_full_minus_two_packs") &&
                !purchasedPacks.contains("all_packs_full_minus_one_pack") &&
                purchasedPacks.size() < AppConfig.maxPacks) {
            pack1Buy = true;
            pack2Buy = true;
            pack3Buy = true;
            pack4Buy = true;
            pack5Buy = true;
            pack6Buy = true;
            pack7Buy = true;
            pack8Buy = true;
            pack9Buy = true;
            pack10Buy = true;
        }

        // Clears the flag of each pack found in the set; bundle ids match no pack here.
        for (String pur : purchasedPacks) {
            if (pur.equals(PACK_1)) {
                pack1Buy = false;
            }
            if (pur.equals(PACK_2)) {
                pack2Buy = false;
            }
            if (pur.equals(PACK_3)) {
                pack3Buy = false;
            }
            if (pur.equals(PACK_4)) {
                pack4Buy = false;
            }
            if (pur.equals(PACK_5)) {
                pack5Buy = false;
            }
            if (pur.equals(PACK_6)) {
                pack6Buy = false;
            }
            if (pur.equals(PACK_7)) {
                pack7Buy = false;
            }
            if (pur.equals(PACK_8)) {
                pack8Buy = false;
            }
            if (pur.equals(PACK_9)) {
                pack9Buy = false;
            }
            if (pur.equals(PACK_10)) {
                pack10Buy = false;
            }
        }

        // Indices 0 to 9 match the grid positions that onItemClick maps to PACK_1 to PACK_10.
        packItems.add(PackItems.createItem(this, 0, pack1Buy));
        packItems.add(PackItems.createItem(this, 1, pack2Buy));
        packItems.add(PackItems.createItem(this, 2, pack3Buy));
        packItems.add(PackItems.createItem(this, 3, pack4Buy));
        packItems.add(PackItems.createItem(this, 4, pack5Buy));
        packItems.add(PackItems.createItem(this, 5, pack6Buy));
        if (!AppConfig.isSmallVariant()) {
            packItems.add(PackItems.createItem(this, 6, pack7Buy));
            packItems.add(PackItems.createItem(this, 7, pack8Buy));
            packItems.add(PackItems.createItem(this, 8, pack9Buy));
            packItems.add(PackItems.createItem(this, 9, pack10Buy));
        }

        // don't show all the packs...
        packTitles = packTitles.subList(0, AppConfig.visiblePacks);
        // Both lists must hold at least visiblePacks entries, or subList throws
        // IndexOutOfBoundsException. On later calls packTitles already has that length, so
        // trimming it again changes nothing.
        packItems = packItems.subList(0, AppConfig.visiblePacks);

        // Set adapter for GridView
        if (packAdapter == null) {
            // Titles and items are given once at construction.
            packAdapter = new PackAdapter(
                    getApplicationContext(), LayoutIds.PACK_ITEM, packTitles, packItems, this);
            packGrid.setAdapter(packAdapter);
        } else {
            // Later calls swap only the item list; the titles stay the ones passed at
            // construction.
            packAdapter.enabled = packItems;
            packAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Glide loads the image off the main thread and binds the request to this activity's
     * lifecycle, so it stops when the activity is destroyed.
     */
    public void loadBannerImage(String imageUrl) {
        ImageButton bannerButton = this.findViewById(ViewIds.BANNER_BUTTON);

        // load the url
        Glide.with(this)
                .load(imageUrl)
                .into(bannerButton);
    }

    /**
     * Replaces the static set with the given one, then rebuilds items and views from it. Callers
     * off the UI thread post it with runOnUiThread.
     */
    public void applyPurchasedPacks(Set<String> newPurchases) {
        purchasedPacks = newPurchases;
        refreshPacks();
        refreshPackViews();
    }

    /**
     * Builds the image URL from the promo name alone and downloads it on an AsyncTask, which saves
     * it to the promo file.
     */
    private void loadPromoImage(String pname, String promoImage) {
        String url = "https://www.puzzle-publisher.example/updates/" + promoImage + ".png";
        PromoImageTask pit = new PromoImageTask(new ImageView(this));
        pit.execute(url);
    }

    // creates item products for all items
    private List<g_2.b_2> buildProductList() {
        // Lists every product id checked in handlePurchase, isPackUnlocked and refreshPacks, all
        // as inapp products. An id missing here gets no entry in
        // CrosswordApplication.productDetails.
        List<g_2.b_2> productList = new ArrayList<g_2.b_2>();

        productList.add(
                g_2.b_2.a()
                        .b(SKU_BUNDLE_PRIMARY)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_BUNDLE_SECONDARY)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b("all_packs_full_minus_two_packs")
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b("all_packs_full_minus_one_pack")
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_1)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_2)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_3)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_4)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_5)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_6)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_7)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_8)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_9)
                        .c("inapp")
                        .a());
        productList.add(
                g_2.b_2.a()
                        .b(SKU_PACK_10)
                        .c("inapp")
                        .a());
        return productList;
    }

    /**
     * Downloads one bitmap in the background, saves it to imageDir/promo_dl.png, and puts it in
     * the given ImageView on the UI thread.
     */
    private class PromoImageTask extends AsyncTask<String, Void, Bitmap> {


        ImageView imageView = null;

        public PromoImageTask(ImageView bmImage) {
            this.imageView = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; any others are ignored.
            String urldisplay = urls[0];
            Bitmap bMap = null;
            // try-with-resources closes the stream. Any failure is logged and leaves the bitmap
            // null.
            try (InputStream in = new URL(urldisplay).openStream()) {
                bMap = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            // Nothing is written when decoding fails, so a failed download keeps the file from the
            // last success.
            if (bMap != null) {

                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                // getDir creates the private directory if needed.
                File directory = cw.getDir(IMAGE_DIR_NAME, MODE_PRIVATE);

                // Create imageDir
                File mypath = new File(directory, PROMO_IMAGE_FILE);

                saveBitmapToFile(bMap, mypath);
            }

            // The bitmap is handed to onPostExecute, which runs on the UI thread.
            return bMap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            if (result != null) {
                this.imageView.setImageBitmap(result);
            }

        }

    }

    /**
     * Writes the bitmap as PNG to the given file, replacing its contents. It returns the same file
     * whether or not the write worked, so callers cannot detect a failure from the result.
     */
    public File saveBitmapToFile(Bitmap bitmap, File file) {
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            // Only FileNotFoundException is caught here, for example when the directory is
            // missing.
            bitmap.compress(IMAGE_FORMAT, 100, bos);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flush and close each have their own try, so a failed flush still closes the stream.
            if (bos != null) {
                try {
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    bos.close();
                } catch (IOException e) {
                    e.printStackTrace();

                }

            }
        }
        return file;
    }
}
