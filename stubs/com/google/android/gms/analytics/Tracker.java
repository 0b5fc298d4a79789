// Plain stand-in for Google Analytics' tracker: send(hit) writes the hit to the log.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String name;

    public Tracker(String name) {
        this.name = name;
    }

    public void send(Map<String, String> hit) {
        // Only logs; nothing is sent.
        Log.i("Analytics", name + " " + hit);
    }
}
