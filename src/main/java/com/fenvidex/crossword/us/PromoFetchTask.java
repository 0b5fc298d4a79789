/*
 * Each call builds a new Volley request queue for the given context and adds the request to it;
 * Volley then runs the request and reports to that request's own listeners.
 */
package com.fenvidex.crossword.us;

import android.content.Context;
import android.os.AsyncTask;

import com.android.volley.Request;
import com.android.volley.toolbox.Volley;

/** Takes a context and a request, and adds the request to a Volley queue of that context. */
public class PromoFetchTask extends AsyncTask<Object, Void, Void> {
    @Override
    public Void doInBackground(Object... params) {
        // The arguments must come as context, then request, or the casts throw ClassCastException.
        Volley.newRequestQueue((Context) params[0]).add((Request<?>) params[1]);
        return null;
    }
}
