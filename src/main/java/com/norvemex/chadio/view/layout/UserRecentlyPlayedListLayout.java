/*
 * Shows a horizontal list of up to ten items a user recently played, loaded through the hosting
 * activity. setUserId sends the first request. The reply reaches onApiResponseReceive only while
 * the view is attached and registered as an API listener. setRecentlyPlayeds then hides the
 * spinner and shows either the list or the empty message. Whenever the window becomes visible
 * again with a user set, the list is requested afresh.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.RecentlyPlayed;
import com.norvemex.chadio.model.request.GetUserRecentlyPlayedsRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.GetUserRecentlyPlayedsResponse;
import com.norvemex.chadio.view.adapter.UserRecentlyPlayedListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.List;

public class UserRecentlyPlayedListLayout extends LinearLayout implements ApiListener {

    private BaseActivity activity;
    /**
     * -1 means no user yet, and window visibility changes trigger no load until setUserId has run.
     */
    private int userId = -1;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;
    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    public UserRecentlyPlayedListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Requests and listener registration go through the activity, so the context must be a
        // BaseActivity or this cast throws.
        this.activity = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_recently_played_list, this, true);

        ButterKnife.bind(this);

        // No adapter is attached at construction; setRecentlyPlayeds attaches one for each
        // non-empty result.
        this.recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    private void loadRecentlyPlayeds() {
        GetUserRecentlyPlayedsRequest request = new GetUserRecentlyPlayedsRequest();
        request.setUserId(this.userId);
        request.setLimit(10);
        this.activity.sendRequest(request);
    }

    private void setRecentlyPlayeds(List<RecentlyPlayed> recentlyPlayeds) {
        this.skvProgress.setVisibility(GONE);

        // A null list is treated the same as an empty one; the previous adapter stays attached but
        // the RecyclerView is hidden.
        if (recentlyPlayeds == null || recentlyPlayeds.isEmpty()) {
            this.tvEmptyListError.setVisibility(VISIBLE);
            this.recyclerView.setVisibility(GONE);
        } else {
            this.tvEmptyListError.setVisibility(GONE);
            this.recyclerView.setVisibility(VISIBLE);
            // A new adapter is built for every non-empty result, so the list just received is
            // exactly what is displayed.
            this.recyclerView.setAdapter(new UserRecentlyPlayedListAdapter(this.activity,
                recentlyPlayeds));
        }
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        if (apiMethod == ApiMethod.GET_USER_RECENTLY_PLAYEDS && success) {
            setRecentlyPlayeds(((GetUserRecentlyPlayedsResponse) response).getRecentlyPlayeds());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.activity.addApiListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.activity.removeApiListener(this);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);

        // This is the window's visibility, which turns VISIBLE again when, for example, the user
        // comes back from another screen.
        if (visibility == VISIBLE && this.userId != -1) {
            loadRecentlyPlayeds();
        }
    }

    public void setUserId(int userId) {
        this.userId = userId;
        // The request goes out at once; its reply is handled only if the view is attached by then.
        loadRecentlyPlayeds();
    }
}
