/*
 * A genre tile showing a root genre's name over a background image that opens another screen when
 * the background is tapped. setRadioRootGenre must run before any tap, because the click reads the
 * stored genre; the context must be an Activity.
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
import com.norvemex.chadio.controller.activity.GenreListActivity;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.model.entity.RadioRootGenre;
import com.norvemex.chadio.view.widget.NetworkImageView;

public class RootGenreListItemLayout extends FrameLayout implements View.OnClickListener {
    private Activity activity;

    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ivBackground)
    NetworkImageView ivBackground;

    @BindView(R.id.flBackground)
    FrameLayout flBackground;

    private RadioRootGenre radioRootGenre;

    public RootGenreListItemLayout(@NonNull Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_root_genre_list_item, this, true);
        ButterKnife.bind(this);

        activity = (Activity) context;
        // Clicks are taken on the background frame, not on the tile itself.
        flBackground.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A count above one opens the genre list to choose from; a count of one or less goes
        // straight to search for that root genre.
        boolean displayGenres = radioRootGenre.getCount() > 1;

        if (displayGenres) {
            GenreListActivity.start(activity, radioRootGenre);
        } else {
            SearchActivity.start(activity, radioRootGenre);
        }
    }

    public void setRadioRootGenre(RadioRootGenre radioRootGenre) {
        this.radioRootGenre = radioRootGenre;

        tvName.setText(this.radioRootGenre.getName());
        ivBackground.setImageUrl(this.radioRootGenre.getBgImage());
    }
}
