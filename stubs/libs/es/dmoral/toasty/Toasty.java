// Stand-in for the Toasty library: makes a Toast whose view is the message on a rounded
// background in the given tint colour, with an optional icon to its left.
package es.dmoral.toasty;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Tinted toasts.
 */
public final class Toasty {

    private Toasty() {
    }

    /**
     * Makes a toast (not shown yet) with a tinted background.
     * @param context Context.
     * @param message Message text.
     * @param icon Icon drawn left of the text, or null.
     * @param tintColor Background colour.
     * @param duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
     * @param withIcon True to show the icon.
     * @param shouldTint True to draw the background in tintColor; otherwise it is dark grey.
     * @return Toast.
     */
    public static Toast custom(Context context, CharSequence message, Drawable icon, int tintColor,
            int duration, boolean withIcon, boolean shouldTint) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = Math.round(12 * density);

        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(24 * density);
        background.setColor(shouldTint ? tintColor : Color.DKGRAY);

        TextView view = new TextView(context);
        view.setText(message);
        view.setTextColor(Color.WHITE);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setPadding(2 * padding, padding, 2 * padding, padding);
        view.setBackground(background);
        if (withIcon && icon != null) {
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null);
            view.setCompoundDrawablePadding(padding);
        }

        // makeText keeps the text on the toast; the custom view is what is shown.
        Toast toast = Toast.makeText(context, message, duration);
        toast.setView(view);
        return toast;
    }
}
