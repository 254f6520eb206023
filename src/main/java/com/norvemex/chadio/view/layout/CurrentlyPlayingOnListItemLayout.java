/*
 * Shows one card in a list of stations currently playing something: the station's logo, its name,
 * and an optional song name. The whole card is the click target and opens the radio screen for the
 * stored entry's radio. setNowPlaying must run before any tap, since onClick reads the stored
 * entry.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.NowPlaying;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.RadioImageView;

public class CurrentlyPlayingOnListItemLayout extends ClickableLayout implements View.OnClickListener {

    @BindView(R.id.radioImageView)
    RadioImageView radioImageView;

    @BindView(R.id.tvRadioName)
    TextView tvRadioName;

    @BindView(R.id.tvSongName)
    TextView tvSongName;

    private Activity activity;
    private NowPlaying nowPlaying;

    public CurrentlyPlayingOnListItemLayout(@NonNull Context context) {
        super(context);
        // The context is cast, so the card must be created with an Activity context.
        activity = (Activity) context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_currently_playing_on_list_item, this, true);
        ButterKnife.bind(this);
        // Clicks anywhere on the card reach onClick. A tap before setNowPlaying would dereference
        // a null entry.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Opens the radio of the latest bound entry, not of the one shown at construction.
        RadioActivity.start(activity, nowPlaying.getRadio());
    }

    public void setNowPlaying(NowPlaying nowPlaying) {
        this.nowPlaying = nowPlaying;
        radioImageView.setImageUrl(nowPlaying.getRadio().getLogo());
        tvRadioName.setText(nowPlaying.getRadio().getName());

        // The song is optional. When it is null, tvSongName is cleared, as a recycled row may hold
        // another radio's song.
        if (nowPlaying.getSong() != null) {
            tvSongName.setText(nowPlaying.getSong().getName());
        } else {
            tvSongName.setText("");
        }
    }

}
