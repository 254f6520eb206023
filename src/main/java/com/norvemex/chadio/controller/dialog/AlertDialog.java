/*
 * Shows a full-screen message dialog with up to two buttons, and its content slides in and out.
 * Callers set the message, button texts and callback before layout. prepareUI applies them and
 * moves the content to its hidden pose at once, then onLayoutReady animates it in. A click on
 * either button or on the backdrop records the clicked view and animates the dialog out. The end
 * action then reports positive or negative to the callback and dismisses.
 */
package com.norvemex.chadio.controller.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseDialog;
import com.norvemex.chadio.utility.UiUtil;

public class AlertDialog extends BaseDialog implements View.OnClickListener {

    @BindView(R.id.btnNegative) Button btnNegative;

    @BindView(R.id.btnPositive) Button btnPositive;

    @BindView(R.id.flRoot) FrameLayout flRoot;

    @BindView(R.id.llContent) LinearLayout llContent;

    @BindView(R.id.tvMessage) TextView tvMessage;

    private Callback callback;

    private String message;

    private String positiveButtonText;

    private String negativeButtonText;

    /**
     * Pixel distance derived from 400dp; prepareUI's instant hide uses it, so assignObjects must
     * set it first.
     */
    private int hideOffset;

    private View clickedView;

    public interface Callback {

        void onPositiveButtonClick();

        void onNegativeButtonClick();

    }

    @Override
    public void assignObjects() {
        hideOffset = UiUtil.dpToPx(context, 400);
    }

    @Override
    public void onClick(View v) {
        // Kept so dismissAction can tell which view closed the dialog.
        clickedView = v;
        animateHide(true);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame and a full-screen theme, so the layout's own root covers the window and acts as
        // the backdrop.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.AppTheme_NoActionBar_DarkStatus);
    }

    @Override
    public void onLayoutReady() {
        super.onLayoutReady();
        animateShow();
    }

    @Override
    public void prepareUI() {
        tvMessage.setText(message);
        // Null or empty text hides the button, so leaving one text unset gives a one-button
        // dialog.
        if (TextUtils.isEmpty(positiveButtonText)) btnPositive.setVisibility(View.GONE);
        else {
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(positiveButtonText);
        }
        if (TextUtils.isEmpty(negativeButtonText)) btnNegative.setVisibility(View.GONE);
        else {
            btnNegative.setVisibility(View.VISIBLE);
            btnNegative.setText(negativeButtonText);
        }
        // Zero-duration hide sets the start pose for animateShow: a transparent root, with the
        // content 400dp down. clickedView is still null, so the end action attached here does
        // nothing.
        animateHide(false);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setListeners() {
        btnPositive.setOnClickListener(this);
        btnNegative.setOnClickListener(this);
        flRoot.setOnClickListener(this);
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
    }

    public void setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
    }

    private void animateShow() {
        flRoot.animate().setDuration(250).alpha(1f).start();
        llContent.animate().setDuration(250).translationY(0).start();
    }

    private void animateHide(boolean animate) {
        long hideDuration = animate ? 250 : 0;
        flRoot.animate().setDuration(hideDuration).alpha(0f).start();
        llContent.animate().setDuration(hideDuration).translationY(hideOffset).withEndAction(dismissAction).start();
    }

    private Runnable dismissAction = new Runnable() {

        @Override
        public void run() {
            // Null only after the setup hide, which must neither call back nor dismiss.
            if (clickedView != null) {
                if (callback != null) {
                    // Anything but the positive button counts as negative, a backdrop tap
                    // included.
                    if (clickedView == btnPositive) callback.onPositiveButtonClick();
                    else callback.onNegativeButtonClick();
                }
                dismiss();
            }
        }

    };

    @Override
    public int getLayoutId() {
        return R.layout.dialog_alert;
    }

}
