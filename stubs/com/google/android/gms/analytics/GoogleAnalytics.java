// Stand-in for Google Analytics (not the real library): hands out local Tracker objects.
// Nothing is sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static final GoogleAnalytics INSTANCE = new GoogleAnalytics();

    private GoogleAnalytics() {
    }

    public static GoogleAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    /** The config resource (e.g. R.xml.global_tracker) is not read. */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
