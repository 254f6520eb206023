// Stand-in for the AdMost SDK's AdMostAdListener: what an AdMostInterstitial reports.
package admost.sdk.listener;

/**
 * Told what became of an interstitial.
 */
public interface AdMostAdListener {

    /**
     * The ad was clicked.
     *
     * @param network Network of the ad.
     */
    void onClicked(String network);

    /**
     * A rewarded ad was watched to the end.
     *
     * @param network Network of the ad.
     */
    void onComplete(String network);

    /**
     * The ad was closed.
     *
     * @param message Details.
     */
    void onDismiss(String message);

    /**
     * No ad was filled.
     *
     * @param errorCode Why.
     */
    void onFail(int errorCode);

    /**
     * An ad was filled (the stand-in never fills one).
     *
     * @param network Network that filled it.
     * @param ecpm Its value.
     */
    void onReady(String network, int ecpm);

    /**
     * The ad was shown.
     *
     * @param network Network of the ad.
     */
    void onShown(String network);
}
