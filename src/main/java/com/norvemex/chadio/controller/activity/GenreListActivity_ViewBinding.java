/*
 * Looks up the five views of GenreListActivity by resource id and stores them in that activity's
 * fields, then sets those fields back to null on unbind. The one-argument constructor searches the
 * window's decor view, and the two-argument one searches any given root view. Butterknife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class GenreListActivity_ViewBinding implements Unbinder {
  private GenreListActivity target;

  @UiThread
  public GenreListActivity_ViewBinding(GenreListActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GenreListActivity_ViewBinding(GenreListActivity target, View source) {
    this.target = target;

    target.tvRootGenreName = Utils.findRequiredViewAsType(source, R.id.tvRootGenreName, "field 'tvRootGenreName'", TextView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.etSearch, "field 'etSearch'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.skvProgress = Utils.findRequiredViewAsType(source, R.id.skvProgress, "field 'skvProgress'", SpinKitView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GenreListActivity target = this.target;
    // Unbinding works once only, because target is set to null below and a second call reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity must not touch these view fields until it is bound again.
    target.tvRootGenreName = null;
    target.etSearch = null;
    target.recyclerView = null;
    target.skvProgress = null;
    target.ibClose = null;
  }
}
