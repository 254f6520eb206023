/*
 * Asks the user to rate the app in a full-screen dialog whose content slides in and out.
 * showIfNeeded gives the rating library its thresholds and shows the dialog only when the library
 * says it is due. A click on the rate button, the remind button or the backdrop animates the
 * dialog out. The end action then opens the store page, records a remind time or just dismisses.
 */
package com.norvemex.chadio.controller.dialog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseDialog;
import com.norvemex.chadio.utility.IntentUtil;
import com.norvemex.chadio.utility.UiUtil;

import hotchemi.android.rate.AppRate;

import java.util.Date;

public class RateDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.btnRate) Button btnRate;

    @BindView(R.id.btnRemind) Button btnRemind;

    @BindView(R.id.flRoot) FrameLayout flRoot;

    @BindView(R.id.llContent) LinearLayout llContent;

    private int hideOffset;

    private View clickedView;

    public static void showIfNeeded(FragmentActivity activity) {
        // Zero install days, three launches and a two-day remind interval. monitor() updates the
        // library's stored launch data before the check below reads it.
        AppRate.with(activity).setInstallDays(0).setLaunchTimes(3).setRemindInterval(2).monitor();


        if (AppRate.with(activity).shouldShowRateDialog()) {
            new RateDialog().show(activity);
        }
    }

    @Override
    public void assignObjects() {
        hideOffset = UiUtil.dpToPx(context, 400);
    }

    @Override
    public void onClick(View v) {
        clickedView = v;
        animateHide(true);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_NoActionBar_DarkStatus);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        animateShow();
    }

    @Override
    public void prepareUI() {
        // Instant hide sets the start pose for animateShow and attaches no dismiss action.
        animateHide(false);
    }

    @Override
    public void setListeners() {
        btnRate.setOnClickListener(this);
        btnRemind.setOnClickListener(this);
        flRoot.setOnClickListener(this);
    }

    private void animateShow() {
        flRoot.animate().setDuration(250).alpha(1f).start();
        llContent.animate().setDuration(250).translationY(0).start();
    }

    private void animateHide(boolean animate) {
        long hideDuration = animate ? 250 : 0;
        flRoot.animate().setDuration(hideDuration).alpha(0f).start();
        // Only the animated, click-driven hide may dismiss. The setup hide passes null as the end
        // action, so it cannot close the dialog.
        if (animate)
            llContent.animate().setDuration(hideDuration).translationY(hideOffset).withEndAction(dismissAction).start();
        else
            llContent.animate().setDuration(hideDuration).translationY(hideOffset).withEndAction(null).start();
    }

    private Runnable dismissAction = new Runnable() {

        @Override
        public void run() {
            if (clickedView == btnRate) {
                // Tells the library not to prompt again, then opens the store.
                AppRate.with(context).setAgreeShowDialog(false);
                IntentUtil.playStore(context);

            } else if (clickedView == btnRemind) {
                // Stores the current time in milliseconds under the remind key in a private
                // preference file. A backdrop tap matches neither branch and only dismisses.
                SharedPreferences.Editor editor = context.getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE).edit();
                editor.putLong("android_rate_remind_interval", new Date().getTime());
                editor.apply();
            }
            dismiss();
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rate;
    }

}
