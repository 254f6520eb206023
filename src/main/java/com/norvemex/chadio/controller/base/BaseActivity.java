package com.norvemex.chadio.controller.base;

import com.norvemex.chadio.controller.activity.MainActivity;
import com.norvemex.chadio.controller.activity.SplashActivity;

/**
 * Base Activity
 */
public abstract class BaseActivity extends BaseManagerActivity {

    /**
     * Leaving the last screen of a task would drop the user out of the app, so the main screen is
     * reopened instead.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Main and splash screens are exempt; relaunching main from either would trap the user in
        // a loop.
        if (isTaskRoot() && !(this instanceof MainActivity) && !(this instanceof SplashActivity)) {
            //Force start the main activity if this activity is the root task.
            MainActivity.start(this.activity);
        }
    }
}
