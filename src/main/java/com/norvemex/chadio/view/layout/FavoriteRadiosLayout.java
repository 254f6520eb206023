/*
 * Fills a horizontal radio list with the favorite radios from a successful home API response, and
 * hides the whole section when there are none.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;

import java.util.List;

public class FavoriteRadiosLayout extends HorizontalRadioListLayout implements ApiListener {

  public FavoriteRadiosLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onApiResponseReceive(ApiMethod method, BaseResponse response, boolean success) {
    // Failed responses and other API methods leave the list as it is.
    if (method == ApiMethod.HOME && success) {
      setHomeResponse((HomeResponse) response);
    }
  }

  @Override
  public void prepareUI() {
    // The base setup runs first, then this section sets its title, shows the favorite icon and
    // hides the see-all button.
    super.prepareUI();
    setTitle(getString(R.string.main_activity_section_title_favorite_radios));
    setFavoriteIconVisible(true);
    setSeeAllButtonVisible(false);
  }

  public void setHomeResponse(HomeResponse homeResponse) {
    // A null response changes nothing. A null or empty favorites list hides the section, and a
    // non-empty list makes it visible again before setting the radios.
    if (homeResponse == null) {
      return;
    }
    List<Radio> radios = homeResponse.getFavoriteRadios();
    if (radios == null || radios.isEmpty()) {
      setVisibility(GONE);
      return;
    }

    setVisibility(VISIBLE);
    setRadios(radios);
  }
}
