/*
 * Shows the radios of one genre, picked by position from the home response's most-listened genres
 * list. The position comes from the genreIndex XML attribute, read once in the constructor.
 * setHomeResponse looks up that entry, uses its genre name as the title and fills the inherited
 * horizontal list. The layout starts hidden and is shown only when that entry exists and holds
 * radios. The see-all button opens the search screen for the stored genre.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.SearchActivity;
import com.norvemex.chadio.model.entity.MostListenRadioGenre;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.RadioGenre;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.HomeResponse;

import java.util.List;

/**
 * A layout which consisting of a RecyclerView to show a particular genre radios in a
 * horizontal list.
 */
public class GenreRadioListLayout extends HorizontalRadioListLayout {

  /**
   * Zero-based position into the most-listened genres list; defaults to 0 when the attribute is
   * absent.
   */
  private int genreIndex;
  private RadioGenre radioGenre;


  public GenreRadioListLayout(@NonNull Context context,
                              @Nullable AttributeSet attrs) {
    super(context, attrs);
    setVisibility(View.GONE);

    // Extract attributes data from the XML.
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable
        .GenreRadioListLayout, 0, 0);
    // recycle sits in finally so the TypedArray is returned even if reading the attribute throws.
    try {
      genreIndex = a.getInt(R.styleable.GenreRadioListLayout_genreIndex, 0);
    } finally {
      a.recycle();
    }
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
    SearchActivity.start(activity, radioGenre);
  }


  public void setHomeResponse(HomeResponse response) {
    if (response != null) {
      List<MostListenRadioGenre> mostListenRadioGenres = response.getMostListenRadioGenres();

      // A null genres list leaves visibility as it was.
      if (mostListenRadioGenres != null) {
        // For example, genreIndex 2 with only two genres (indices 0 and 1) fails this test and
        // hides the layout.
        if (mostListenRadioGenres.size() > genreIndex) {
          MostListenRadioGenre mostListenRadioGenre = mostListenRadioGenres.get(genreIndex);
          radioGenre = mostListenRadioGenre.getRadioGenre();
          // The title is set before the radios are checked, so it changes even when the layout
          // then stays hidden.
          setTitle(radioGenre.getName());

          List<Radio> radios = mostListenRadioGenre.getRadios();
          if (radios != null && !radios.isEmpty()) {
            setVisibility(View.VISIBLE);
            setRadios(radios);
          } else setVisibility(View.GONE);
        } else setVisibility(View.GONE);
      }
    }
  }
}
