/*
 * Base for horizontally scrolling radio sections: a title, a country label, a see-all button, a
 * favorite icon, a progress spinner and an empty-list message around a RecyclerView. assignObjects
 * creates the radio list and adapter, prepareUI attaches them, and setListeners routes clicks on
 * the button and the country label to onClick. Subclasses supply data through setRadios and choose
 * the see-all action by overriding onSeeAllButtonClick, which does nothing here. A click on the
 * country label opens the country list.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.CountryListActivity;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.adapter.HorizontalRadioListAdapter;
import com.github.ybq.android.spinkit.SpinKitView;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout which consisting of a {@link RecyclerView} to show a list of radio in a
 * horizontal form.
 */
public class HorizontalRadioListLayout extends BaseLayout
    implements View.OnClickListener {

  @BindView(R.id.tvTitle) TextView tvTitle;
  @BindView(R.id.tvCountry) TextView tvCountry;
  @BindView(R.id.btnSeeAll) Button btnSeeAll;
  @BindView(R.id.tvEmptyListError) TextView tvEmptyListError;
  @BindView(R.id.recyclerView) RecyclerView recyclerView;
  @BindView(R.id.spvProgress) SpinKitView spvProgress;
  @BindView(R.id.ivFavorite) ImageView ivFavorite;

  private HorizontalRadioListAdapter adapter;
  /**
   * Backing list handed to the adapter; setRadios refills it in place instead of assigning a new
   * list.
   */
  private List<Radio> radios;


  public HorizontalRadioListLayout(@NonNull Context context,
                                   @Nullable AttributeSet attrs) {
    super(context, attrs);
  }


  @Override
  public void assignObjects() {
    radios = new ArrayList<>();
    adapter = new HorizontalRadioListAdapter(getContext(), radios);
  }

  @Override
  public void onClick(View view) {
    // Compared by reference against the bound views, since only these two views have this
    // listener.
    if (view == btnSeeAll) onSeeAllButtonClick();
    else if (view == tvCountry)
      CountryListActivity.start(activity);
  }

  @Override
  public void prepareUI() {
    recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
        LinearLayoutManager.HORIZONTAL, false));
    recyclerView.setAdapter(adapter);
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_horizontal_radio_list;
  }

  @Override
  public void setListeners() {
    btnSeeAll.setOnClickListener(this);
    tvCountry.setOnClickListener(this);
  }


  public void onSeeAllButtonClick() {
    // Subclasses handle the "see all" click.
  }

  public void setTitle(String title) {
    tvTitle.setText(title);
  }

  public void setCountryName(String countryName) {
    tvCountry.setText(countryName);
  }

  /**
   * GONE rather than INVISIBLE, so a hidden button frees its space; the same holds for the
   * favorite icon below.
   */
  public void setSeeAllButtonVisible(boolean visible) {
    btnSeeAll.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setFavoriteIconVisible(boolean visible) {
    ivFavorite.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  public void setRadios(List<Radio> radios) {
    this.radios.clear();
    this.radios.addAll(radios);
    adapter.notifyDataSetChanged();
    // An empty list shows the error text; the spinner is hidden either way, since data has
    // arrived.
    tvEmptyListError.setVisibility(this.radios.isEmpty() ? View.VISIBLE : View.GONE);
    spvProgress.setVisibility(View.GONE);
  }
}
