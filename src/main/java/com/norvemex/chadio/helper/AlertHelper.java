package com.norvemex.chadio.helper;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.utility.IntentUtil;

/**
 * Abstract only to hold static helpers; it is never instantiated.
 */
public abstract class AlertHelper {

    /**
     * Shows a dialog on the given activity to notify user for updating the application.
     */
    public static void updateApp(final BaseActivity activity) {
        final AlertDialog alertDialog = new AlertDialog();
        alertDialog.setMessage(activity.getString(R.string.splash_activity_update_alert_message));
        alertDialog.setPositiveButtonText(activity.getString(R.string.splash_activity_update_alert_positive_button));
        alertDialog.setNegativeButtonText(activity.getString(R.string.splash_activity_update_alert_negative_button));
        // The dialog cannot be dismissed without choosing a button. Both buttons finish the
        // activity, so the activity never stays open after a choice.
        alertDialog.setCancelable(false);
        alertDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // The Play Store is opened before finish, while the activity still exists to
                // launch it.
                IntentUtil.playStore(activity);
                // Finish the activity as we are exiting the app for playstore download.
                activity.finish();
            }

            @Override
            public void onNegativeButtonClick() {
                // Finish the activity as we are closing the app.
                activity.finish();
            }
        });
        alertDialog.show(activity);
    }
}
