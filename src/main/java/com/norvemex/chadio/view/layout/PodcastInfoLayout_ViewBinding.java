/*
 * Connects PodcastInfoLayout's annotated fields to the views in its inflated hierarchy and
 * disconnects them again. The constructor looks up each id under the given source view and stores
 * the result in the matching field; unbind drops the target reference and nulls every field.
 */
package com.norvemex.chadio.view.layout;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.norvemex.chadio.R;

public class PodcastInfoLayout_ViewBinding implements Unbinder {
  private PodcastInfoLayout target;

  @UiThread
  public PodcastInfoLayout_ViewBinding(PodcastInfoLayout target) {
    // Uses the layout itself as the root to search, which is how binding a view to itself works.
    this(target, target);
  }

  @UiThread
  public PodcastInfoLayout_ViewBinding(PodcastInfoLayout target, View source) {
    this.target = target;

    // Throws if an id is missing or the view has a different type; the quoted field name appears
    // in that error message.
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.tvCountryLanguage = Utils.findRequiredViewAsType(source, R.id.tvCountryLanguage, "field 'tvCountryLanguage'", TextView.class);
    target.tvGenres = Utils.findRequiredViewAsType(source, R.id.tvGenres, "field 'tvGenres'", TextView.class);
    target.ibFacebook = Utils.findRequiredViewAsType(source, R.id.ibFacebook, "field 'ibFacebook'", ImageButton.class);
    target.ibInstagram = Utils.findRequiredViewAsType(source, R.id.ibInstagram, "field 'ibInstagram'", ImageButton.class);
    target.ibTwitter = Utils.findRequiredViewAsType(source, R.id.ibTwitter, "field 'ibTwitter'", ImageButton.class);
    target.ibYoutube = Utils.findRequiredViewAsType(source, R.id.ibYoutube, "field 'ibYoutube'", ImageButton.class);
    target.ibWebsite = Utils.findRequiredViewAsType(source, R.id.ibWebsite, "field 'ibWebsite'", ImageButton.class);
    target.ibEmail = Utils.findRequiredViewAsType(source, R.id.ibEmail, "field 'ibEmail'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PodcastInfoLayout target = this.target;
    // Clearing target before the fields makes a second unbind call throw instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDescription = null;
    target.tvCountryLanguage = null;
    target.tvGenres = null;
    target.ibFacebook = null;
    target.ibInstagram = null;
    target.ibTwitter = null;
    target.ibYoutube = null;
    target.ibWebsite = null;
    target.ibEmail = null;
  }
}
