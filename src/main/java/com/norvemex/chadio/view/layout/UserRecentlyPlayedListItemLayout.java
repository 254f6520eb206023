/*
 * A clickable row for one recently played item, which is either a radio or a podcast.
 * setRecentlyPlayed chooses which of the two image views to show and sets the name. It also shows
 * a "now playing" label with an animated equalizer while the item plays. onClick uses the same
 * isRadio test to open the radio or the podcast screen, so the item must be set before a tap.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.RecentlyPlayed;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.PodcastImageView;
import com.norvemex.chadio.view.widget.RadioImageView;

import es.claucookie.miniequalizerlibrary.EqualizerView;

public class UserRecentlyPlayedListItemLayout extends ClickableLayout implements View.OnClickListener {

    private Activity activity;
    private RecentlyPlayed recentlyPlayed;

    @BindView(R.id.radioImageView)
    RadioImageView radioImageView;
    @BindView(R.id.podcastImageView)
    PodcastImageView podcastImageView;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvNowPlaying)
    TextView tvNowPlaying;
    @BindView(R.id.equalizerView)
    EqualizerView equalizerView;

    public UserRecentlyPlayedListItemLayout(Context context) {
        super(context);

        // A plain Activity is enough here, since it is only used to start the radio or podcast
        // screen.
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_recently_played_list_item, this, true);

        ButterKnife.bind(this);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (this.recentlyPlayed.isRadio()) {
            RadioActivity.start(this.activity, this.recentlyPlayed.getRadio());
        } else {
            PodcastActivity.start(this.activity, this.recentlyPlayed.getPodcast());
        }
    }

    public void setRecentlyPlayed(RecentlyPlayed recentlyPlayed) {
        this.recentlyPlayed = recentlyPlayed;

        // Each branch sets both visibilities, so calling again with the other kind of item leaves
        // no stale image showing.
        if (this.recentlyPlayed.isRadio()) {
            this.radioImageView.setVisibility(VISIBLE);
            this.podcastImageView.setVisibility(GONE);
            // The same getLogo value feeds whichever image view is visible.
            this.radioImageView.setImageUrl(recentlyPlayed.getLogo());
        } else {
            this.radioImageView.setVisibility(GONE);
            this.podcastImageView.setVisibility(VISIBLE);
            this.podcastImageView.setImageUrl(recentlyPlayed.getLogo());
        }

        this.tvName.setText(recentlyPlayed.getName());

        // The bars are started or stopped explicitly on every call, so an item that stops playing
        // does not keep animating.
        if (this.recentlyPlayed.isNowPlaying()) {
            this.tvNowPlaying.setVisibility(VISIBLE);

            this.equalizerView.setVisibility(VISIBLE);
            this.equalizerView.animateBars();
        } else {
            this.tvNowPlaying.setVisibility(GONE);

            this.equalizerView.setVisibility(GONE);
            this.equalizerView.stopBars();
        }
    }
}
