/*
 * Shows and hides the soft keyboard through the system InputMethodManager. Hiding uses the window
 * token of a given view, or of the activity's decor view. Showing targets one EditText, while
 * showInDialog sets the dialog window's soft-input state to visible and focuses the field. A null
 * context, view, dialog or field makes the first three calls do nothing.
 */
package com.norvemex.chadio.utility;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public abstract class KeyboardUtil {

    private static InputMethodManager getInputMethodManager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void hide(Context context, View view) {
        if (context != null && view != null) {
            InputMethodManager imm = getInputMethodManager(context);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void show(Context context, EditText editText) {
        if (context != null && editText != null) {
            InputMethodManager imm = getInputMethodManager(context);
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void showInDialog(Dialog dialog, EditText editText) {
        if (dialog != null && editText != null) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            editText.requestFocus();
        }
    }

    public static void hide(Activity activity) {
        // The activity itself must not be null; only the decor view is checked.
        View view = activity.getWindow().getDecorView();

        if (view != null) {
            hide(activity, view);
        }
    }
}
