/*
 * Shows a radio's name, slogan and logo in the RadioActivity header, plus a listener count button
 * that appears only when the server reports more than zero listeners. The radio is taken from the
 * activity when the window becomes visible. While visible, a handler sends a listener count
 * request after one second and then every thirty seconds. Responses arrive through the API
 * listener, which is registered at the same time.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.controller.activity.UserListActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.request.GetRadioListenerCountRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetRadioListenerCountResponse;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class RadioActivityHeaderLayout extends LinearLayout implements View.OnClickListener, ApiListener {
    /**
     * Cast from the inflating context, so the header throws if inflated outside a RadioActivity.
     */
    private RadioActivity activity;

    /**
     * Fetched lazily from the activity and kept once non-null; polling and the count button both
     * use it.
     */
    private Radio radio;

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    @BindView(R.id.tvRadioName)
    TextView tvRadioName;

    @BindView(R.id.tvRadioSlogan)
    TextView tvRadioSlogan;

    @BindView(R.id.ivRadio)
    NetworkImageView ivRadio;

    @BindView(R.id.flListenerCountButton)
    FrameLayout flListenerCountButton;

    @BindView(R.id.tvListenerCount)
    TextView tvListenerCount;

    /**
     * Each message sends one request for the current radio and queues the next 30000 ms later, so
     * polling runs until removeMessages(0) drops the pending message.
     */
    private Handler listenerCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GetRadioListenerCountRequest request = new GetRadioListenerCountRequest();
            request.setRadioId(radio.getId());

            activity.sendRequest(request);

            listenerCountHandler.sendEmptyMessageDelayed(0, 30000);
        }
    };

    public RadioActivityHeaderLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        LayoutInflater.from(context).inflate(R.layout.layout_radio_activity_header, this, true);

        ButterKnife.bind(this);

        activity = (RadioActivity) context;

        ibBack.setOnClickListener(this);
        flListenerCountButton.setOnClickListener(this);

        flListenerCountButton.setOnClickListener(this);
        // Hidden until a response reports at least one listener.
        flListenerCountButton.setVisibility(GONE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean responseSuccess) {
        if (apiMethod == ApiMethod.GET_RADIO_LISTENER_COUNT && responseSuccess) {
            GetRadioListenerCountResponse response = ((GetRadioListenerCountResponse) baseResponse);

            int radioListenerCount = response.getListenerCount();

            // A count of zero or less hides the button rather than showing 0; for example, a count
            // of 12 sets the text to "12" and shows the button.
            if (radioListenerCount > 0) {
                tvListenerCount.setText("" + radioListenerCount);
                flListenerCountButton.setVisibility(VISIBLE);
            } else {
                flListenerCountButton.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ibBack) {
            activity.onBackPressed();
        } else if (view == flListenerCountButton) {
            UserListActivity.start(activity, radio, UserListActivity.TYPE_RADIO_LISTENERS);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        if (visibility == VISIBLE) {
            // If the activity has no radio yet, nothing is shown and polling is not started; the
            // next VISIBLE tries again.
            if (radio == null) {
                radio = activity.getRadio();

                if (radio != null) {
                    showRadioInfo();
                }
            }

            if (radio != null) {
                // The first poll comes one second after becoming visible.
                listenerCountHandler.sendEmptyMessageDelayed(0, 1000);
            }

            activity.addApiListener(this);
        } else {
            // GONE and INVISIBLE stop polling and detach the API listener; VISIBLE starts them
            // again.
            listenerCountHandler.removeMessages(0);
            activity.removeApiListener(this);
        }
    }

    private void showRadioInfo() {
        tvRadioName.setText(radio.getName());

        // TextUtils.isEmpty treats both null and an empty slogan as absent, hiding its view so no
        // blank line remains.
        if (TextUtils.isEmpty(radio.getSlogan())) {
            tvRadioSlogan.setVisibility(GONE);
        } else {
            tvRadioSlogan.setVisibility(VISIBLE);
            tvRadioSlogan.setText(radio.getSlogan());
        }

        ivRadio.setImageUrl(radio.getLogo());

    }
}
