/*
 * Shows one now-playing entry: setNowPlaying stores the entry and fills the radio name, track
 * title, artist and cover image from its radio and discog. A tap opens RadioActivity for the
 * stored entry's radio, so setNowPlaying must run before any click.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class NowPlayingListItemLayout extends ClickableLayout implements View.OnClickListener {
    private NowPlaying nowPlaying;

    @BindView(R.id.flBackground)
    FrameLayout flBackground;

    @BindView(R.id.ivLogo)
    NetworkImageView ivLogo;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.tvArtistName)
    TextView tvArtistName;

    @BindView(R.id.tvRadioName)
    TextView tvRadioName;

    private Activity activity;

    public NowPlayingListItemLayout(@NonNull Context context) {
        super(context);
        // The context must be an Activity, because it is cast here and later passed to
        // RadioActivity.start; any other context throws ClassCastException.
        activity = (Activity) context;
        // Attaching the inflated layout to this view makes its ids children of this view, which
        // the bind on the next line needs.
        LayoutInflater.from(context).inflate(R.layout.layout_now_playing_list_item, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Radio radio = nowPlaying.getRadio();
        RadioActivity.start(activity, radio);
    }

    public void setNowPlaying(NowPlaying nowPlaying){
        this.nowPlaying = nowPlaying;

        // Both getRadio() and getDiscog() must return non-null here, since their values are read
        // without checks.
        Radio radio = this.nowPlaying.getRadio();
        Discog discog = this.nowPlaying.getDiscog();
        String photoUrl = discog.getPhotoUrl();

        tvRadioName.setText(radio.getName());
        tvName.setText(discog.getTitle());

        ivLogo.setImageUrl(photoUrl);
        tvArtistName.setText(discog.getArtistName());
    }
}
