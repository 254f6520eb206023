/*
 * Fills a flexbox with one tappable text chip per popular radio genre from a successful HOME
 * response, and hides the whole layout when there are none. The padding and shared layout params
 * that assignObjects prepares are applied to each chip in addGenreView. A tap opens SearchActivity
 * for the genre stored in the chip's tag.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.google.android.flexbox.FlexboxLayout;

import java.util.List;

public class PopularGenresLayout extends BaseLayout {
    @BindView(R.id.flexboxLayout)
    FlexboxLayout flexboxLayout;

    /**
     * One instance is shared by all chips: wrap-content size with left and top margins equal to
     * the small padding.
     */
    private FrameLayout.LayoutParams itemLayoutParams;

    private int horizontalPadding;
    private int verticalPadding;

    /**
     * Reads the RadioGenre that addGenreView stored as the tapped chip's tag.
     */
    private View.OnClickListener genreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            RadioGenre radioGenre = (RadioGenre) view.getTag();

            SearchActivity.start(activity, radioGenre);
        }
    };

    public PopularGenresLayout(@NonNull Context context, @Nullable AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    private void addGenreView(RadioGenre radioGenre) {
        TextView tvRadioGenre = new TextView(context);

        tvRadioGenre.setText(radioGenre.getName());
        tvRadioGenre.setBackgroundResource(R.drawable.shape_popular_genre_bg);

        tvRadioGenre.setLayoutParams(itemLayoutParams);

        tvRadioGenre.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        tvRadioGenre.setTag(radioGenre);

        tvRadioGenre.setOnClickListener(genreClickListener);

        flexboxLayout.addView(tvRadioGenre);
    }

    /**
     * Old chips are removed first, so a repeated HOME response replaces the list rather than
     * appending to it. A null or empty list hides the layout instead of showing an empty box.
     */
    private void setHomeResponse(HomeResponse homeResponse) {
        flexboxLayout.removeAllViews();

        List<RadioGenre> radioGenres = homeResponse.getCountryMostListenRadioGenres();

        if (radioGenres != null && !radioGenres.isEmpty()) {
            setVisibility(VISIBLE);

            for (RadioGenre radioGenre : radioGenres) {
                addGenreView(radioGenre);
            }
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void assignObjects() {
        super.assignObjects();

        // Chips use the medium padding sideways and the small padding vertically.
        horizontalPadding = context.getResources().getDimensionPixelSize(R.dimen.medium_padding);
        verticalPadding = context.getResources().getDimensionPixelSize(R.dimen.small_padding);

        itemLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        itemLayoutParams.setMargins(verticalPadding, verticalPadding, 0, 0);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse baseResponse, boolean responseSuccess) {
        // The superclass handles the response first; only a successful HOME response then rebuilds
        // the chips.
        super.onApiResponseReceive(apiMethod, baseResponse, responseSuccess);

        if (apiMethod == ApiMethod.HOME && responseSuccess) {
            setHomeResponse((HomeResponse) baseResponse);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_popular_genres;
    }
}
