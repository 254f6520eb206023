/*
 * A horizontal radio section fed by the home screen response. It takes the world-popular radios,
 * sets each to show its genres in place of its slogan and to show its country, and hands them to
 * the base list layout. The section hides itself when that list is null or empty. Its "see all"
 * action opens the search screen for the same category.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;

import java.util.List;

public class WorldPopularsLayout extends HorizontalRadioListLayout implements ApiListener {

    public WorldPopularsLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
        // Only successful HOME responses are used. setHomeResponse may also be called
        // directly.
        if (apiMethod == ApiMethod.HOME && success) {
            setHomeResponse((HomeResponse) response);
        }
    }

    @Override
    public void onSeeAllButtonClick() {
        SearchActivity.start(this.activity, SearchType.WORLD_POPULARS);
    }

    @Override
    public void prepareUI() {
        super.prepareUI();
        // The base preparation runs first, then the section title is read from string resources.
        setTitle(getString(R.string.main_activity_section_title_world_populars));
    }

    public void setHomeResponse(HomeResponse homeResponse) {
        // A null response leaves the current visibility and radios untouched.
        if (homeResponse != null) {
            List<Radio> radios = homeResponse.getWorldPopularRadios();

            if (radios == null || radios.isEmpty()) {
                setVisibility(GONE);
            } else {
                setVisibility(VISIBLE);

                // The display flags are set on every radio before setRadios, so the items render
                // with genres and country from the start.
                for (Radio radio : radios) {
                    radio.setDisplayGenresInsteadOfSloganEnabled(true);
                    radio.setDisplayCountryEnabled(true);
                }

                setRadios(radios);
            }
        }
    }
}
