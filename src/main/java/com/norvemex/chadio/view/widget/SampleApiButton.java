/*
 * Button that registers itself as an API listener on its hosting activity while attached to a
 * window and ignores every response it receives.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseApiActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.response.BaseResponse;

public class SampleApiButton extends AppCompatButton implements ApiListener {
    private BaseApiActivity activity;

    /**
     * The context is cast to BaseApiActivity, so inflating this button in any other context throws
     * ClassCastException.
     */
    public SampleApiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        activity = (BaseApiActivity) getContext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Paired with the removal in onDetachedFromWindow, so the activity holds this button only
        // while it is attached.
        activity.addApiListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        activity.removeApiListener(this);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse baseResponse, boolean isListCache) {
    }
}
