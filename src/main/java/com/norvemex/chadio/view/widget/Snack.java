/*
 * Shows a styled Material snackbar in an error, info or success color scheme and returns it. Each
 * public overload leads to the five-argument String variant of its kind. That variant picks a
 * background, action and text color resource triple and passes everything to one private builder.
 * Resource-id overloads first resolve their strings through the activity. The short forms supply
 * no action, no listener and the long duration.
 */
package com.norvemex.chadio.view.widget;

import android.app.Activity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;
import com.google.android.material.snackbar.Snackbar;

import de.mateware.snacky.Snacky;

public abstract class Snack {
  public static final int DEFAULT_DURATION = Snackbar.LENGTH_LONG;
  public static final int INDEFINITE_DURATION = Snackbar.LENGTH_INDEFINITE;
  public static final int SHORT_DURATION = Snackbar.LENGTH_SHORT;

  /**
   * The color parameters are resource ids, not color ints, and are resolved against the activity
   * here. The action text size is read in pixels from a dimension resource, so it is passed with
   * the pixel unit and not converted again.
   */
  private static Snackbar showSnackbar(Activity activity, String message, String action,
      View.OnClickListener listener, int duration, int backgroundColor, int actionColor,
      int textColor) {
    Snacky.Builder builder = Snacky.builder()
        .setActivity(activity)
        .setDuration(duration)
        .setBackgroundColor(ContextCompat.getColor(activity, backgroundColor))
        .setActionTextColor(ContextCompat.getColor(activity, actionColor))
        .setTextColor(ContextCompat.getColor(activity, textColor))
        .setActionTextSize(TypedValue.COMPLEX_UNIT_PX, activity.getResources()
            .getDimensionPixelSize(R.dimen.medium_text_size));

    Snackbar snackbar = builder.build();
    snackbar.setText(message);

    // A null or empty action string skips the action button, and the listener is then ignored.
    // This is how the short overloads end up with a plain message.
    if (!TextUtils.isEmpty(action)) {
      snackbar.setAction(action, listener);
    }
    // The snackbar is already showing when it is returned, so callers can only act on it
    // afterwards, for example to dismiss an indefinite one.
    snackbar.show();

    return snackbar;
  }

  public static Snackbar error(Activity activity, @StringRes int message) {
    return error(activity, activity.getString(message));
  }

  public static Snackbar info(Activity activity, @StringRes int message) {
    return info(activity, activity.getString(message));
  }

  public static Snackbar success(Activity activity, @StringRes int message) {
    return success(activity, activity.getString(message));
  }

  public static Snackbar error(Activity activity, String message) {
    return error(activity, message, null, null, DEFAULT_DURATION);
  }

  public static Snackbar info(Activity activity, String message) {
    return info(activity, message, null, null, DEFAULT_DURATION);
  }

  public static Snackbar success(Activity activity, String message) {
    return success(activity, message, null, null, DEFAULT_DURATION);
  }

  /**
   * The action resource is always looked up, so these overloads need a real string resource for
   * it. To show no button, use the String variant with a null action.
   */
  public static Snackbar error(Activity activity, @StringRes int message,
      @StringRes int action, View.OnClickListener listener, int duration) {
    return error(activity, activity.getString(message),
        activity.getString(action), listener, duration);
  }

  public static Snackbar info(Activity activity, @StringRes int message,
      @StringRes int action, View.OnClickListener listener, int duration) {
    return info(activity, activity.getString(message),
        activity.getString(action), listener, duration);
  }

  public static Snackbar success(Activity activity, @StringRes int message,
      @StringRes int action, View.OnClickListener listener, int duration) {
    return success(activity, activity.getString(message),
        activity.getString(action), listener, duration);
  }

  public static Snackbar error(Activity activity, String message, String action,
      View.OnClickListener listener, int duration) {
    return showSnackbar(activity, message, action, listener, duration,
        R.color.snackbar_error_bg, R.color.snackbar_error_action, R.color.snackbar_error_text);
  }

  public static Snackbar info(Activity activity, String message, String action,
      View.OnClickListener listener, int duration) {
    return showSnackbar(activity, message, action, listener, duration,
        R.color.snackbar_info_bg, R.color.snackbar_info_action, R.color.snackbar_info_text);
  }


  public static Snackbar success(Activity activity, String message, String action,
      View.OnClickListener listener, int duration) {
    return showSnackbar(activity, message, action, listener, duration,
        R.color.snackbar_success_bg, R.color.snackbar_success_action, R.color.snackbar_success_text);
  }

}
