/*
 * Shows long toasts tinted with an error, info or success background color through the Toasty
 * library. The int overloads resolve a string resource and delegate to the String versions. Each
 * String version builds a custom toast with no icon and shows it immediately.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;

import es.dmoral.toasty.Toasty;

public abstract class Tost {
  public static void error(Context context, int message) {
    error(context, context.getString(message));
  }

  public static void info(Context context, int message) {
    info(context, context.getString(message));
  }

  public static void success(Context context, int message) {
    success(context, context.getString(message));
  }

  public static void error(Context context, String message) {
    // The color resource is resolved to a color int before it is passed in. Nothing is returned,
    // so the caller cannot cancel the toast.
    Toast toast = Toasty.custom(context,
        message, null, ContextCompat.getColor(context, R.color.toast_error_bg),
        Toast.LENGTH_LONG, false, true);
    toast.show();
  }

  public static void info(Context context, String message) {
    Toast toast = Toasty.custom(context,
        message, null, ContextCompat.getColor(context, R.color.toast_info_bg),
        Toast.LENGTH_LONG, false, true);
    toast.show();
  }

  public static void success(Context context, String message) {
    Toast toast = Toasty.custom(context,
        message, null, ContextCompat.getColor(context, R.color.toast_success_bg),
        Toast.LENGTH_LONG, false, true);
    toast.show();
  }
}
