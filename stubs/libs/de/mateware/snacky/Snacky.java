// Stand-in for the Snacky library: a builder that makes a material Snackbar on an activity's
// content view with the given duration, background, text and action colours and action text
// size. The caller sets the text and action on the built Snackbar and shows it.
package de.mateware.snacky;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Entry point of the Snackbar builder.
 */
public final class Snacky {

    private Snacky() {
    }

    /**
     * Starts a new Snackbar builder.
     * @return Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects the Snackbar's settings; build makes it.
     */
    public static final class Builder {
        private Activity activity;
        private int duration = Snackbar.LENGTH_LONG;
        private Integer backgroundColor;
        private Integer textColor;
        private Integer actionTextColor;
        private int actionTextSizeUnit;
        private Float actionTextSize;

        private Builder() {
        }

        /**
         * Sets the activity whose content view shows the Snackbar.
         * @param activity Activity.
         * @return This builder.
         */
        public Builder setActivity(Activity activity) {
            this.activity = activity;
            return this;
        }

        /**
         * Sets the Snackbar duration (Snackbar.LENGTH_*).
         * @param duration Duration.
         * @return This builder.
         */
        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        /**
         * Sets the background colour.
         * @param color Colour int.
         * @return This builder.
         */
        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        /**
         * Sets the action text colour.
         * @param color Colour int.
         * @return This builder.
         */
        public Builder setActionTextColor(int color) {
            this.actionTextColor = color;
            return this;
        }

        /**
         * Sets the message text colour.
         * @param color Colour int.
         * @return This builder.
         */
        public Builder setTextColor(int color) {
            this.textColor = color;
            return this;
        }

        /**
         * Sets the action text size.
         * @param unit TypedValue.COMPLEX_UNIT_* unit.
         * @param size Size in that unit.
         * @return This builder.
         */
        public Builder setActionTextSize(int unit, float size) {
            this.actionTextSizeUnit = unit;
            this.actionTextSize = size;
            return this;
        }

        /**
         * Makes the Snackbar (not shown yet) with an empty text.
         * @return Snackbar.
         */
        public Snackbar build() {
            if (activity == null) {
                throw new IllegalStateException("Snacky needs an activity");
            }
            View content = activity.findViewById(android.R.id.content);
            Snackbar snackbar = Snackbar.make(content, "", duration);
            if (backgroundColor != null) {
                snackbar.setBackgroundTint(backgroundColor);
            }
            if (textColor != null) {
                snackbar.setTextColor(textColor);
            }
            if (actionTextColor != null) {
                snackbar.setActionTextColor(actionTextColor);
            }
            if (actionTextSize != null) {
                TextView action = snackbar.getView()
                        .findViewById(com.google.android.material.R.id.snackbar_action);
                action.setTextSize(actionTextSizeUnit, actionTextSize);
            }
            return snackbar;
        }
    }
}
