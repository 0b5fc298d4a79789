package com.fenvidex.crossword.us;

import android.app.Application;

import com.android.billingclient.api.f_2;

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
    private final Map<TrackerName, z1.Tracker> trackers = new EnumMap<TrackerName, z1.Tracker>(TrackerName.class);

    /** One tracker per name, made on first use. */
    public synchronized z1.Tracker getTracker(TrackerName name) {
        if (!trackers.containsKey(name)) {
            trackers.put(name, new z1.Tracker(name.name()));
        }
        return trackers.get(name);
    }
}
