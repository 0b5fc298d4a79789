/*
 * Fetches and shows the promotion list. refresh requests the list by package name and only writes
 * the response into preferences. loadPromos later parses that cache into promoData, and showPromos
 * opens a dialog of PromoAdapter rows from whatever loadPromos last read. getDialog gives the
 * latest dialog, or null before the first showPromos.
 */
package promo;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatDialog;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import com.fenvidex.crossword.us.LayoutIds;
import com.fenvidex.crossword.us.PromoAdapter;
import com.fenvidex.crossword.us.PromoFetchTask;
import com.fenvidex.crossword.us.data.Promo;
import com.fenvidex.crossword.us.data.PromoData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The publisher's promotion list: fetched by refresh and cached in the preferences under
 * "promoList" for the next start, as {"promos": [{"title", "image", "target", "colour1",
 * "colour2", "colour3", "promote", "banner", "bannertarget"}]}.
 */
public class PromoManager {
    private static final String PROMO_LIST = "promoList";
    private final Activity activity;
    private PromoData promoData = null;
    private AppCompatDialog dialog = null;

    public PromoManager(Activity activity) {
        this.activity = activity;
    }

    public void loadPromos(SharedPreferences prefs) {
        // Replaces promoData outright, with null when nothing is cached or the cache cannot be
        // parsed; showPromos treats null as an empty list.
        promoData = getPromoData(prefs);
    }

    /** The cached list, or null when none is cached. */
    public PromoData getPromoData(SharedPreferences prefs) {
        String json = prefs.getString(PROMO_LIST, null);
        if (json == null) {
            return null;
        }
        PromoData data = new PromoData();
        try {
            // A document without a "promos" array throws here, so it gives null rather than an
            // empty list.
            JSONArray list = new JSONObject(json).getJSONArray("promos");
            for (int i = 0; i < list.length(); i++) {
                JSONObject o = list.getJSONObject(i);
                Promo promo = new Promo();
                // A null fallback leaves absent keys null, which getBannerPromo relies on to skip
                // entries without a banner.
                promo.title = o.optString("title", null);
                promo.image = o.optString("image", null);
                promo.target = o.optString("target", null);
                promo.colour1 = o.optString("colour1", null);
                promo.colour2 = o.optString("colour2", null);
                promo.colour3 = o.optString("colour3", null);
                promo.promote = o.optBoolean("promote", false);
                promo.banner = o.optString("banner", null);
                promo.bannertarget = o.optString("bannertarget", null);
                data.promos.add(promo);
            }
        } catch (JSONException e) {
            // One malformed entry discards the whole list, not only that entry.
            return null;
        }
        return data;
    }

    /** Fetches the list and caches it for the next start. */
    public void refresh(final SharedPreferences prefs) {
        String url = "https://www.puzzle-publisher.example/updatesList/" + activity.getPackageName() + ".json";
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stores the response text as is; it is parsed only when getPromoData next reads
                // it.
                prefs.edit().putString(PROMO_LIST, response).apply();
            }
        }, new Response.ErrorListener() {
            // A failed fetch leaves any earlier cached list in place.
            @Override
            public void onErrorResponse(VolleyError error) { /* ignore */ }
        });
        // The arguments go in the order PromoFetchTask casts them: context, then request.
        new PromoFetchTask().doInBackground(activity.getApplicationContext(), request);
    }

    public void showPromos() {
        ListView list = new ListView(activity);
        list.setAdapter(new PromoAdapter(activity, LayoutIds.promoItem,
                promoData == null ? new PromoData().promos : promoData.promos));
        // A new dialog is made on each call and the field then points at it. PromoTest expects it
        // to stop showing once the activity is destroyed.
        dialog = new AppCompatDialog(activity);
        dialog.setContentView(list);
        dialog.show();
    }

    public AppCompatDialog getDialog() {
        return dialog;
    }
}
