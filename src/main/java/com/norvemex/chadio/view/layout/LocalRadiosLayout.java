/*
 * Horizontal radio section for radios near the user, fed from the local radios of a successful
 * HOME response. prepareUI sets a fixed title, and the country label is refreshed from App's
 * stored user country each time the window gains focus. The see-all button opens the search screen
 * in local-radios mode. The section is hidden when the response has no local radios.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.SearchType;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;

import java.util.List;

/**
 * A layout which contains features to show a list of radios based on user's location.
 */
public class LocalRadiosLayout extends HorizontalRadioListLayout {

  public LocalRadiosLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void onApiResponseReceive(ApiMethod method, BaseResponse response,
                                   boolean success) {
    if (method == ApiMethod.HOME && success) {
      setHomeResponse((HomeResponse) response);
    }
  }

  @Override
  public void onSeeAllButtonClick() {
    SearchActivity.start(activity, SearchType.LOCAL_RADIOS);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Refreshed on every focus gain rather than once, so the label follows any change to App's
    // user country made while another window had focus.
    if (hasFocus)
      updateCountryName();
  }

  @Override
  public void prepareUI() {
    super.prepareUI();

    setTitle(getString(R.string.main_activity_section_title_local_radios));
  }


  public void setHomeResponse(HomeResponse response) {
    if (response != null) {
      List<Radio> radios = response.getLocalRadios();
      // A null response leaves visibility unchanged; a null or empty list hides the section.
      if (radios != null && !radios.isEmpty()) {
        setVisibility(View.VISIBLE);
        setRadios(radios);
      } else setVisibility(View.GONE);
    }
  }


  private void updateCountryName() {
    String userCountryName = App.getInstance().getUserCountryName();
    setCountryName(getString(R.string.main_activity_local_radios_layout_country_text,
        userCountryName));
  }
}
