/*
 * One card in a horizontal podcast row. The constructor inflates and binds the views, reads two
 * padding sizes and makes the whole item clickable. setPodcast fills in the image, title,
 * publisher and listener count, and setPosition adjusts the outer padding by index. A click opens
 * PodcastActivity for the last podcast set.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.PodcastImageView;

/**
 * Layout for a single podcast item in a horizontal list.
 */
public class PodcastListItemLayout extends ClickableLayout implements View.OnClickListener {

    private Podcast podcast;
    private Activity activity;
    private int smallPadding;
    private int mediumPadding;

    @BindView(R.id.podcastImageView)
    PodcastImageView podcastImageView;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvPublisher)
    TextView tvPublisher;
    @BindView(R.id.tvListenerCount)
    TextView tvListenerCount;
    @BindView(R.id.ivListenerCount)
    ImageView ivListenerCount;

    public PodcastListItemLayout(@NonNull Context context) {
        super(context);

        // The context must be an Activity; the cast throws otherwise.
        activity = (Activity) context;

        LayoutInflater.from(context).inflate(R.layout.layout_podcast_list_item, this, true);
        ButterKnife.bind(this);

        // Read once here in pixels, so setPosition only has to pick between them.
        smallPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);
        mediumPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);

        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        PodcastActivity.start(activity, podcast);
    }

    public void setPosition(int position, int count) {
        // Gives the row's ends a wider outer edge. With count 3, position 0 gets medium left and
        // small right, position 1 gets small on both sides, and position 2 gets small left and
        // medium right. With count 1, position 0 takes the first branch.
        if (position == 0)
            setPadding(mediumPadding, 0, smallPadding, 0);
        else if (position == count - 1)
            setPadding(smallPadding, 0, mediumPadding, 0);
        else
            setPadding(smallPadding, 0, smallPadding, 0);
    }

    public void setPodcast(Podcast podcast) {
        this.podcast = podcast;

        podcastImageView.setImageUrl(this.podcast.getImage());
        tvTitle.setText(this.podcast.getTitle());
        tvPublisher.setText(this.podcast.getPublisher());

        int listenerCount = this.podcast.getListenerCount();
        // A count of zero hides both the icon and the number. Otherwise both are shown explicitly,
        // so an item filled again keeps no visibility from the previous podcast; for example, 1200
        // displays as "1200".
        if (listenerCount == 0) {
            ivListenerCount.setVisibility(GONE);
            tvListenerCount.setVisibility(GONE);
        } else {
            ivListenerCount.setVisibility(VISIBLE);
            tvListenerCount.setVisibility(VISIBLE);
            tvListenerCount.setText(listenerCount + "");
        }
    }
}
