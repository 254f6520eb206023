/*
 * Binds the seven views of MainActivity by resource id into its fields: the root coordinator, the
 * drawer, the custom recycler, the two mini players and the two header layouts. On unbind it sets
 * all of them back to null. Each lookup throws if its view is missing or has the wrong type, so
 * the layout must contain every one of these ids.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.layout.MainActivityHeaderBgLayout;
import com.norvemex.chadio.view.layout.MainActivityHeaderLayout;
import com.norvemex.chadio.view.layout.PodcastMiniPlayerLayout;
import com.norvemex.chadio.view.layout.RadioMiniPlayerLayout;
import com.norvemex.chadio.view.widget.MainActivityRecyclerView;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches the window's decor view, so the activity must have set its layout first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // The id lookups run in this order; a failure at any step throws and leaves the later fields
    // unset.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", CoordinatorLayout.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", MainActivityRecyclerView.class);
    target.radioMiniPlayerLayout = Utils.findRequiredViewAsType(source, R.id.radioMiniPlayerLayout, "field 'radioMiniPlayerLayout'", RadioMiniPlayerLayout.class);
    target.podcastMiniPlayerLayout = Utils.findRequiredViewAsType(source, R.id.podcastMiniPlayerLayout, "field 'podcastMiniPlayerLayout'", PodcastMiniPlayerLayout.class);
    target.headerLayout = Utils.findRequiredViewAsType(source, R.id.headerLayout, "field 'headerLayout'", MainActivityHeaderLayout.class);
    target.headerBgLayout = Utils.findRequiredViewAsType(source, R.id.headerBgLayout, "field 'headerBgLayout'", MainActivityHeaderBgLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding is allowed once; a repeated call throws because target is set to null before the
    // fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so code such as the null check in
    // onBackPressed must expect that until the next bind.
    target.clRoot = null;
    target.drawerLayout = null;
    target.recyclerView = null;
    target.radioMiniPlayerLayout = null;
    target.podcastMiniPlayerLayout = null;
    target.headerLayout = null;
    target.headerBgLayout = null;
  }
}
