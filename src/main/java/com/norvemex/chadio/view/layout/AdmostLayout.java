/*
 * Hosts an AdMost banner ad and loads it lazily, the first time the view becomes visible while ads
 * are allowed. The constructor reads the ad size and zone id from XML attributes. Both
 * setVisibility and visibility changes check App, and force the view GONE for premium users or
 * when ads are disabled. Pause, resume and destroy from the activity reach the ad view only once
 * it exists.
 */
package com.norvemex.chadio.view.layout;

import admost.sdk.AdMostView;
import admost.sdk.listener.AdMostViewListener;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.L;

public class AdmostLayout extends BaseLayout {

    private AdMostView adMostView;

    private int adSize;
    private String zoneId;

    public AdmostLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AdmostLayout, 0, 0);
        try {
            // The size defaults to 250 and the zone id to null when unset.
            adSize = a.getInt(R.styleable.AdmostLayout_adSize, 250);
            zoneId = a.getString(R.styleable.AdmostLayout_zoneId);
        } finally {
            a.recycle();
        }
    }

    private void loadAd() {
        // activity is the BaseActivity held by BaseLayout. The ad view is only attached to this
        // layout inside onReady, so nothing shows until the ad reports ready.
        adMostView = new AdMostView(activity, zoneId, adSize, new AdMostViewListener() {
            @Override
            public void onReady(String zone, int network, View view) {
                // Full width and content height make the ad span the layout's width without
                // stretching vertically.
                view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                addView(view);
            }

            @Override
            public void onFail(int errorCode) {
                L.e("AdmostLayout onFail: " + errorCode);
            }

            @Override
            public void onClick(String zone) {

            }
        }, null);
        adMostView.load();
    }

    @Override
    public void onActivityDestroyed() {
        // adMostView stays null until loadAd runs, so lifecycle calls before the first visible
        // pass do nothing.
        if (adMostView != null) {
            adMostView.destroy();
        }
    }

    @Override
    public void onActivityPaused() {
        if (adMostView != null) {
            adMostView.pause();
        }
    }

    @Override
    public void onActivityResumed() {
        if (adMostView != null) {
            adMostView.resume();
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Ads show only for a user who is not premium and only while ads are enabled.
        boolean show = !App.getInstance().isPremiumUser() && App.getInstance().isAdsEnable();
        if (visibility == VISIBLE) {
            if (show) {
                // The null check limits each layout to one load; later visibility changes reuse
                // the same ad view.
                if (adMostView == null) {
                    loadAd();
                }
            } else {
                // Calling super skips this class's setVisibility override. GONE never matches
                // VISIBLE, so this does not load an ad.
                super.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Example: setVisibility(VISIBLE) for a premium user becomes GONE. For a regular user with
        // ads enabled, the requested value passes through unchanged.
        boolean show = !App.getInstance().isPremiumUser() && App.getInstance().isAdsEnable();
        if (show) {
            super.setVisibility(visibility);
        } else {
            super.setVisibility(GONE);
        }
    }
}
