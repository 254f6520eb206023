/*
 * Header for the podcast screen that fills the title, publisher and image from the activity's
 * podcast. It also polls that podcast's listener count while the window is visible and shows a
 * tappable count only when it is above zero. onWindowVisibilityChanged starts the polling and
 * registers this view for API responses. Requests go out through the activity, and replies come
 * back through onApiResponseReceive. Becoming GONE cancels pending polls and unregisters the view.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.UserListActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.request.GetPodcastListenerCountRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetPodcastListenerCountResponse;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class PodcastActivityHeaderLayout extends LinearLayout implements View.OnClickListener, ApiListener {
    private PodcastActivity activity;
    private Podcast podcast;

    /* Polls the listener count every 30 seconds */
    private Handler listenerCountHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            GetPodcastListenerCountRequest request = new GetPodcastListenerCountRequest();
            request.setPodcastId(podcast.getId());
            activity.sendRequest(request);
            listenerCountHandler.sendEmptyMessageDelayed(0, 30000);
        }
    };

    @BindView(R.id.ibBack)
    ImageButton ibBack;

    @BindView(R.id.tvPodcastTitle)
    TextView tvPodcastTitle;

    @BindView(R.id.tvPublisher)
    TextView tvPublisher;

    @BindView(R.id.tvListenerCount)
    TextView tvListenerCount;

    @BindView(R.id.ivPodcast)
    NetworkImageView ivPodcast;

    @BindView(R.id.flListenerCountButton)
    FrameLayout flListenerCountButton;

    public PodcastActivityHeaderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_podcast_activity_header, this, true);
        ButterKnife.bind(this);
        // The context must be a PodcastActivity, which supplies the podcast, sends the requests
        // and holds the API listeners.
        activity = (PodcastActivity) context;
        ibBack.setOnClickListener(this);
        
        flListenerCountButton.setOnClickListener(this);
        // The count button stays hidden until a response reports at least one listener.
        flListenerCountButton.setVisibility(GONE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse apiResponse, boolean success) {
        if (method == ApiMethod.GET_PODCAST_LISTENER_COUNT) {
            // A failed request leaves the button as it was. A count of 12 shows "12", while 0
            // hides the button again.
            if (success) {
                GetPodcastListenerCountResponse response = (GetPodcastListenerCountResponse) apiResponse;
                int count = response.getListenerCount();
                if (count > 0) {
                    tvListenerCount.setText("" + count);
                    flListenerCountButton.setVisibility(VISIBLE);
                } else {
                    flListenerCountButton.setVisibility(GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == ibBack) {
            activity.onBackPressed();
        } else if (view == flListenerCountButton) {
            UserListActivity.start(activity, podcast, UserListActivity.TYPE_PODCAST_LISTENERS);
        }
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == View.VISIBLE) {
            // The podcast is fetched from the activity only once. If it is still null, no polling
            // starts and the next visible change tries again.
            if (podcast == null) {
                podcast = activity.getPodcast();
                if (podcast != null) {
                    bindPodcast();
                }
            }
            // The first poll comes after 1 second (1000 ms), and later polls follow every 30
            // seconds (30000 ms). Polling needs the podcast.
            if (podcast != null) {
                listenerCountHandler.sendEmptyMessageDelayed(0, 1000);
            }

            activity.addApiListener(this);
        } else if (visibility == View.GONE) {
            listenerCountHandler.removeMessages(0);
            activity.removeApiListener(this);
        }
    }

    /**
     * Called only after a non-null podcast has been stored.
     */
    private void bindPodcast() {
        tvPodcastTitle.setText(podcast.getTitle());
        tvPublisher.setText(podcast.getPublisher());

        ivPodcast.setImageUrl(podcast.getImage());
    }
}
