/*
 * Application object for state that outlives every screen: the billing product details list, which
 * Launch.reset clears between tests, and one Tracker per TrackerName, made on first request.
 */
package com.fenvidex.crossword.us;

import android.app.Application;

import com.android.billingclient.api.f_2;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class CrosswordApplication extends Application {
    public enum TrackerName {
        APP_TRACKER
    }

    // the product details that billing reports
    public static List<f_2> productDetails = new ArrayList<f_2>();
    private final Map<TrackerName, Tracker> trackers = new EnumMap<TrackerName, Tracker>(TrackerName.class);

    /** One tracker per name, made on first use. */
    public synchronized Tracker getTracker(TrackerName name) {
        // The check and the put run under the method's lock, so two threads asking at once still
        // share one Tracker.
        if (!trackers.containsKey(name)) {
            trackers.put(name, new Tracker(name.name()));
        }
        return trackers.get(name);
    }
}
