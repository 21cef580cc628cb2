package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Flurry analytics agent, a service that can't be reached here: it logs each
 * event of its session and keeps them.
 */
public class FlurryAgent {
    public static final List<String> events = new ArrayList<String>();
    public static String apiKey;

    public static void onStartSession(Context context, String key) {
        apiKey = key;
        events.clear();
    }

    public static void onEndSession(Context context) {
        apiKey = null;
    }

    public static void logEvent(String event) {
        if (apiKey != null) {
            events.add(event);
            Log.i("Flurry", event);
        }
    }
}
