/*
 * Binds the seven view fields that HorizontalRadioListLayout reads: title, country label, see-all
 * button, empty-list message, RecyclerView, progress spinner and favorite icon. Each is looked up
 * by id in the source view with findRequiredViewAsType, which throws if the view is absent or not
 * of the expected class, so the inflated layout must contain them all. The one-argument
 * constructor searches the layout itself. unbind runs once; repeating it throws because the target
 * is already cleared.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class HorizontalRadioListLayout_ViewBinding implements Unbinder {
  private HorizontalRadioListLayout target;

  @UiThread
  public HorizontalRadioListLayout_ViewBinding(HorizontalRadioListLayout target) {
    this(target, target);
  }

  @UiThread
  public HorizontalRadioListLayout_ViewBinding(HorizontalRadioListLayout target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tvCountry, "field 'tvCountry'", TextView.class);
    target.btnSeeAll = Utils.findRequiredViewAsType(source, R.id.btnSeeAll, "field 'btnSeeAll'", Button.class);
    target.tvEmptyListError = Utils.findRequiredViewAsType(source, R.id.tvEmptyListError, "field 'tvEmptyListError'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.spvProgress = Utils.findRequiredViewAsType(source, R.id.spvProgress, "field 'spvProgress'", SpinKitView.class);
    target.ivFavorite = Utils.findRequiredViewAsType(source, R.id.ivFavorite, "field 'ivFavorite'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HorizontalRadioListLayout target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first marks this binding as used up.
    this.target = null;

    target.tvTitle = null;
    target.tvCountry = null;
    target.btnSeeAll = null;
    target.tvEmptyListError = null;
    target.recyclerView = null;
    target.spvProgress = null;
    target.ivFavorite = null;
  }
}
