// Stand-in for Google Analytics' Tracker (play-services-analytics, not served). The app only
// creates one; it sends nothing.
package com.google.android.gms.analytics;

/**
 * Sends hits for one tracking configuration.
 */
public class Tracker {

    Tracker() {
    }
}
