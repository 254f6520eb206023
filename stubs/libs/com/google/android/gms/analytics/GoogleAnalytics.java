// Stand-in for Google Analytics' GoogleAnalytics (play-services-analytics, not served). Analytics
// is a service not rebuilt here: it hands out trackers and sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Entry point of analytics for one app.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    /**
     * @param context Context of the app.
     * @return The app's instance.
     */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Creates a tracker configured by an XML resource.
     *
     * @param configResId The tracker's configuration ({@code R.xml.*}).
     * @return The tracker.
     */
    public Tracker newTracker(int configResId) {
        // Ignores configResId and sends nothing, unlike Google Analytics.
        return new Tracker();
    }
}
