/*
 * Configuration reply giving an Android version number, an ad-free day count, an ads on/off switch
 * and the interstitial ad show interval.
 */
package com.norvemex.chadio.model.response;

public class GetConfigResponse extends BaseResponse {
    private int androidVersion;
    private int adFreeDay;

    /**
     * Kept as an int; isAdsEnable treats only 1 as enabled, so 0, 2 or a value never set all read
     * as disabled.
     */
    private int isAdsEnable;
    private int interstitialAdShowInterval;

    public int getAdFreeDay() {
        return adFreeDay;
    }

    public int getAndroidVersion() {
        return androidVersion;
    }

    public int getInterstitialAdShowInterval() {
        return interstitialAdShowInterval;
    }

    public boolean isAdsEnable() {
        return isAdsEnable == 1;
    }
}
