package com.chartboost.sdk;

import android.app.Activity;

/**
 * Stand-in for the Chartboost ad SDK that AdManager drives; an ad service is not rebuilt here. It
 * serves no ads: it keeps the state its calls set, and an interstitial or the more-apps page it
 * shows stays open until e() closes it.
 */
public class a_2 {
    private static a_2 instance;

    public String appId, appSignature;
    public boolean impressionsUseActivities;
    public Activity activity;
    public boolean sessionStarted;
    public boolean open;

    /** The SDK's one instance. */
    public static a_2 a() {
        if (instance == null) {
            instance = new a_2();
        }
        return instance;
    }

    public void a(boolean impressionsUseActivities) {
        this.impressionsUseActivities = impressionsUseActivities;
    }

    /** Set-up, from the activity's onCreate. */
    public void a(Activity activity, String appId, String appSignature, Object delegate) {
        this.activity = activity;
        this.appId = appId;
        this.appSignature = appSignature;
    }

    /** The activity started. */
    public void a(Activity activity) {
        this.activity = activity;
    }

    /** Starts the session. */
    public void b() {
        sessionStarted = true;
    }

    /** The activity stopped. */
    public void c(Activity activity) {
        sessionStarted = false;
    }

    /** The back key: closes an open ad and tells whether one was open. */
    public boolean e() {
        boolean wasOpen = open;
        open = false;
        return wasOpen;
    }

    /** The activity is destroyed. */
    public void e(Activity activity) {
        open = false;
        this.activity = null;
    }

    /** Shows an interstitial. */
    public void h() {
        open = sessionStarted;
    }

    /** Shows the more-apps page. */
    public void i() {
        open = sessionStarted;
    }
}
