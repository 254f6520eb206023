/*
 * Shows an interstitial ad on every Nth call for users who are not premium and have ads enabled,
 * where N comes from App. The counter lives in a process-wide singleton, so calls from every
 * activity share one count. Each time an ad is due, a new AdMostInterstitial is created with a
 * listener that ignores all events, and refreshAd(true) starts it.
 */
package com.norvemex.chadio.manager;

import admost.sdk.AdMostInterstitial;
import admost.sdk.listener.AdMostAdListener;

import android.app.Activity;

import androidx.annotation.StringRes;

import com.norvemex.chadio.App;

public class AdManager
{

    private static AdManager instance;

    private int impressionCount;

    public static AdManager getInstance()
    {
        if (instance == null)
        {
            instance = new AdManager();
        }
        return instance;
    }

    public void showInterstitial(Activity activity, @StringRes int placementIdResId)
    {
        boolean shouldShowAds = !App.getInstance().isPremiumUser() && App.getInstance().isAdsEnable();

        if (shouldShowAds)
        {
            // Only calls that may show ads are counted. With an interval of 3, calls 3, 6 and 9
            // create an ad. An interval of 0 makes the modulo throw ArithmeticException.
            impressionCount++;

            int interstitialAdShowInterval = App.getInstance().getInterstitialAdShowInterval();
            if (impressionCount > 0 && impressionCount % interstitialAdShowInterval == 0)
            {
                String placementId = activity.getString(placementIdResId);
                AdMostInterstitial interstitialAd = new AdMostInterstitial(activity, placementId, new AdMostAdListener()
                {
                    @Override
                    public void onClicked(String s)
                    {

                    }

                    @Override
                    public void onComplete(String s)
                    {

                    }

                    @Override
                    public void onDismiss(String s)
                    {

                    }

                    @Override
                    public void onFail(int i)
                    {

                    }

                    @Override
                    public void onReady(String s, int i)
                    {

                    }

                    @Override
                    public void onShown(String s)
                    {

                    }
                });

                interstitialAd.refreshAd(true);
            }
        }
    }
}
