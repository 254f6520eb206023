// Stand-in for the AdMost SDK's AdMostViewListener: what an AdMostView (banner) reports.
package admost.sdk.listener;

import android.view.View;

/**
 * Told what became of a banner load.
 */
public interface AdMostViewListener {

    /**
     * An ad was filled (the stand-in never fills one).
     *
     * @param zone Zone id.
     * @param network Network that filled it.
     * @param view The ad's view.
     */
    void onReady(String zone, int network, View view);

    /**
     * No ad was filled.
     *
     * @param errorCode Why.
     */
    void onFail(int errorCode);

    /**
     * The ad was clicked.
     *
     * @param zone Zone id.
     */
    void onClick(String zone);
}
