/*
 * Shows the home screen's root genres as a vertical stack of item views. The stack is rebuilt from
 * scratch each time a successful home response arrives through onApiResponseReceive. Items are
 * created in code rather than from XML, so each gets its own full-width layout params with a 4 dp
 * top and bottom margin.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.model.entity.RadioRootGenre;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;
import com.norvemex.chadio.utility.UiUtil;

public class RootGenreListLayout extends BaseLayout {
    @BindView(R.id.llGenreList)
    LinearLayout llGenreList;

    public RootGenreListLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_root_genre_list;
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        // Other API methods and failed calls are ignored, so the last good list stays on screen;
        // the cast to HomeResponse is made only for the HOME method.
        if (apiMethod == ApiMethod.HOME && success) {
            setHomeResponse((HomeResponse) response);
        }
    }

    public void setHomeResponse(HomeResponse homeResponse) {
        // Clearing first keeps repeated responses from appending duplicate rows; an empty genre
        // list leaves the container empty.
        llGenreList.removeAllViews();
        for (RadioRootGenre rootGenre : homeResponse.getRootGenres()) {
            RootGenreListItemLayout rootGenreListItemLayout = new RootGenreListItemLayout(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are given in dp and converted to pixels; LinearLayout margins add up, so
            // neighbouring items end up 8 dp apart, 4 below one plus 4 above the next.
            layoutParams.setMargins(0, UiUtil.dpToPx(getContext(), 4), 0, UiUtil.dpToPx(getContext(), 4));
            rootGenreListItemLayout.setLayoutParams(layoutParams);
            rootGenreListItemLayout.setRadioRootGenre(rootGenre);
            llGenreList.addView(rootGenreListItemLayout);
        }
    }
}
