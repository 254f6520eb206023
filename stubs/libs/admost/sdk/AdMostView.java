// Stand-in for the AdMost SDK's AdMostView (a banner). Ads are a service not rebuilt here, so it
// fills none: load() answers onFail with a no-fill code, asynchronously on the main looper, as
// the SDK does when no network has an ad. A test may read how many it was asked for.
package admost.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import admost.sdk.listener.AdMostViewListener;

/**
 * A banner ad slot.
 */
public class AdMostView {

    /** The error code reported when no ad is filled. */
    private static final int AD_ERROR_NO_FILL = 400;

    private static int requestCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AdMostViewListener listener;
    private boolean destroyed;

    /**
     * Creates the slot.
     *
     * @param activity Activity that shows it.
     * @param zoneId Zone id of the ad.
     * @param adSize Height of the ad in dp (50, 90 or 250).
     * @param listener Told what became of the load.
     * @param viewBinder Layout of native ads; not used (the app passes null).
     */
    public AdMostView(Activity activity, String zoneId, int adSize, AdMostViewListener listener, Object viewBinder) {
        this.listener = listener;
    }

    /**
     * Asks for an ad; the listener is told onFail (no fill) on the main looper.
     */
    public void load() {
        synchronized (AdMostView.class) {
            requestCount++;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onFail(AD_ERROR_NO_FILL);
                }
            }
        });
    }

    /**
     * Pauses the slot's refreshing (there is none).
     */
    public void pause() {
    }

    /**
     * Resumes the slot's refreshing (there is none).
     */
    public void resume() {
    }

    /**
     * Destroys the slot; nothing more is reported.
     */
    public void destroy() {
        destroyed = true;
        mainHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Test hook: how many banners the app has asked for in this process, as the ad network counts
     * requests. Only a test calls this.
     *
     * @return The number of load calls so far.
     */
    public static synchronized int getRequestCountForTesting() {
        return requestCount;
    }
}
