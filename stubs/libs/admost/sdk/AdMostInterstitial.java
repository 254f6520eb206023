// Stand-in for the AdMost SDK's AdMostInterstitial. Ads are a service not rebuilt here, so it
// fills none: refreshAd() answers onFail with a no-fill code, asynchronously on the main looper,
// as the SDK does when no network has an ad. A test may read how many it was asked for.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostAdListener;

/**
 * A full-screen ad.
 */
public class AdMostInterstitial {

    /** The error code reported when no ad is filled. */
    private static final int AD_ERROR_NO_FILL = 400;

    private static int requestCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdMostAdListener listener;

    /**
     * Creates the ad.
     *
     * @param activity Activity that would show it.
     * @param zoneId Zone id of the ad.
     * @param listener Told what became of it.
     */
    public AdMostInterstitial(Activity activity, String zoneId, AdMostAdListener listener) {
        this.listener = listener;
    }

    /**
     * Asks for an ad (to show when filled if {@code autoShow}); the listener is told onFail (no
     * fill) on the main looper.
     *
     * @param autoShow Whether to show it as soon as it is filled.
     */
    public void refreshAd(boolean autoShow) {
        synchronized (AdMostInterstitial.class) {
            requestCount++;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onFail(AD_ERROR_NO_FILL);
                }
            }
        });
    }

    /**
     * Test hook: how many interstitials the app has asked for in this process, as the ad network
     * counts requests. Only a test calls this.
     *
     * @return The number of refreshAd calls so far.
     */
    public static synchronized int getRequestCountForTesting() {
        return requestCount;
    }
}
