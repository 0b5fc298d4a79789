// Plain stand-in for Google Analytics' tracker: h(hit) writes the hit to the log.
package z1;

import android.util.Log;

import java.util.Map;

public class Tracker {
    private final String name;

    public Tracker(String name) {
        this.name = name;
    }

    public void h(Map<String, String> hit) {
        Log.i("Analytics", name + " " + hit);
    }
}
