// Stand-in for ExoPlayer 2.x's Util: only getUserAgent, which the app sends with stream requests.
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Miscellaneous helpers.
 */
public final class Util {

    private Util() {
    }

    /**
     * Builds a user agent from the app's name and version and the Android release, for example
     * {@code "Chadio/1.0 (Linux;Android 15)"}.
     *
     * @param context Context of the app.
     * @param applicationName Name of the app.
     * @return The user agent.
     */
    public static String getUserAgent(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Omits the library version ExoPlayer appends here.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
