/*
 * A horizontal strip of recently played items filled from the home API response. While attached to
 * a window it is registered with the hosting activity as an API listener and reacts only to
 * successful HOME responses; setHomeResponse can also be called directly. A response with items
 * shows the strip and replaces the list contents, a missing or empty list hides the whole strip,
 * and a null response changes nothing. The context must be a BaseActivity, as it is cast to one.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.base.BaseApiActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.RecentlyPlayed;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.view.adapter.RecentlyPlayedListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

public class RecentlyPlayedListLayout extends FrameLayout implements ApiListener {
    private BaseApiActivity activity;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.tvEmptyListError)
    TextView tvEmptyListError;

    @BindView(R.id.skvProgress)
    SpinKitView skvProgress;

    private RecentlyPlayedListAdapter adapter;
    /**
     * Kept as one list object, the same one passed to the adapter at construction, and cleared and
     * refilled in place rather than reassigned.
     */
    private List<RecentlyPlayed> recentlyPlayeds;

    public RecentlyPlayedListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_recently_played_list, this, true);
        ButterKnife.bind(this);

        activity = (BaseActivity) getContext();

        recentlyPlayeds = new ArrayList<>();
        adapter = new RecentlyPlayedListAdapter(getContext(), recentlyPlayeds);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    //Replace the current list with passed data, refresh list.
    private void setRecentlyPlayeds(List<RecentlyPlayed> recentlyPlayeds) {
        this.recentlyPlayeds.clear();
        this.recentlyPlayeds.addAll(recentlyPlayeds);
        adapter.notifyDataSetChanged();

        // After data arrives the spinner is hidden; the empty message shows only for an empty
        // list, which setHomeResponse never passes here.
        tvEmptyListError.setVisibility(this.recentlyPlayeds.isEmpty() ? VISIBLE : GONE);
        skvProgress.setVisibility(GONE);
    }

    @Override
    public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean isSuccessful) {
        if (method == ApiMethod.HOME && isSuccessful) {
            setHomeResponse((HomeResponse) response);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listening only while attached keeps the activity from calling into a detached view; the
        // removal on detach pairs with this add.
        activity.addApiListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.removeApiListener(this);
    }

    public void setHomeResponse(HomeResponse response) {
        if (response != null) {
            List<RecentlyPlayed> recentlyPlayeds = response.getRecentlyPlayeds();

            if (recentlyPlayeds != null && !recentlyPlayeds.isEmpty()) {
                //Data exist.
                setVisibility(VISIBLE);

                setRecentlyPlayeds(recentlyPlayeds);
            } else {
                // Hiding the whole strip, not just the list, frees its space on screen when there
                // is nothing recently played.
                setVisibility(GONE);
            }
        }
    }
}
