/*
 * Binds the annotated view fields of EpisodeDetailActivity from a view tree and releases them in
 * unbind. Each typed field is looked up with findRequiredViewAsType, which fails on a missing id
 * or a wrong view type and names the field. The separator is declared as a plain View, so it uses
 * findRequiredView, which checks only that the id is present.
 */
package com.norvemex.chadio.controller.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;
import com.norvemex.chadio.view.widget.PodcastPlayPauseButton;

public class EpisodeDetailActivity_ViewBinding implements Unbinder {
  private EpisodeDetailActivity target;

  @UiThread
  public EpisodeDetailActivity_ViewBinding(EpisodeDetailActivity target) {
    // Without an explicit root, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EpisodeDetailActivity_ViewBinding(EpisodeDetailActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tvDate, "field 'tvDate'", TextView.class);
    target.tvDuration = Utils.findRequiredViewAsType(source, R.id.tvDuration, "field 'tvDuration'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.ivCheck, "field 'ivCheck'", ImageView.class);
    target.ibClose = Utils.findRequiredViewAsType(source, R.id.ibClose, "field 'ibClose'", ImageButton.class);
    target.btnMarkAsListened = Utils.findRequiredViewAsType(source, R.id.btnMarkAsListened, "field 'btnMarkAsListened'", Button.class);
    target.btnMarkAsUnlistened = Utils.findRequiredViewAsType(source, R.id.btnMarkAsUnlistened, "field 'btnMarkAsUnlistened'", Button.class);
    target.btnPlayPause = Utils.findRequiredViewAsType(source, R.id.btnPlayPause, "field 'btnPlayPause'", PodcastPlayPauseButton.class);
    // No cast is needed, so findRequiredView is enough for this untyped field.
    target.vDateAndDurationSeparator = Utils.findRequiredView(source, R.id.vDateAndDurationSeparator, "field 'vDateAndDurationSeparator'");
  }

  @Override
  @CallSuper
  public void unbind() {
    EpisodeDetailActivity target = this.target;
    // Calling unbind twice throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvDate = null;
    target.tvDuration = null;
    target.tvDescription = null;
    target.ivCheck = null;
    target.ibClose = null;
    target.btnMarkAsListened = null;
    target.btnMarkAsUnlistened = null;
    target.btnPlayPause = null;
    target.vDateAndDurationSeparator = null;
  }
}
