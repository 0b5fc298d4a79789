// Plain stand-in for Firebase Analytics: logEvent writes the event and its bundle to the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class FirebaseAnalytics {
    public static class Param {
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_BRAND = "item_brand";
        public static final String PRICE = "price";
        public static final String PROMOTION_ID = "promotion_id";
        public static final String PROMOTION_NAME = "promotion_name";
        public static final String CREATIVE_NAME = "creative_name";
        public static final String CREATIVE_SLOT = "creative_slot";
        public static final String LOCATION_ID = "location_id";
        public static final String ITEMS = "items";
    }

    public static class Event {
        public static final String SELECT_PROMOTION = "select_promotion";
    }

    public static FirebaseAnalytics getInstance(Context context) {
        // A new object on each call here; Firebase keeps one instance.
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        // Only logs here; nothing is recorded or sent.
        Log.i("FirebaseAnalytics", name + " " + params);
    }
}
