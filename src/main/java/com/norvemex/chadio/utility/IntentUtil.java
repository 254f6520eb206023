package com.norvemex.chadio.utility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public abstract class IntentUtil {

    /**
     * Opens the url, which the Spotify app handles when it is installed.
     */
    public static void spotify(Activity activity, String url) {
        browser(activity, url);
    }

    /**
     * Opens this app's page in the store app, or in the browser when there is no store app.
     */
    public static void playStore(Context context) {
        String packageName = context.getPackageName();

        try {
            // A market: uri is handled only by a store app. Without one, startActivity throws
            // ActivityNotFoundException and the https page opens instead.
            view(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            view(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    /**
     * Opens this app's system settings page, for the user to grant a permission there.
     */
    public static void appDetailSettings(Activity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        // The requestCode comes back in onActivityResult, so the caller can check the permission
        // again when the user returns.
        activity.startActivityForResult(intent, requestCode);
    }

    public static void facebookPage(Activity activity, String handle) {
        browser(activity, "https://www.facebook.com/" + handle);
    }

    public static void instagramPage(Activity activity, String handle) {
        browser(activity, "https://www.instagram.com/" + handle);
    }

    public static void twitterPage(Activity activity, String handle) {
        browser(activity, "https://twitter.com/" + handle);
    }

    public static void browser(Activity activity, String url) {
        view(activity, url);
    }

    /**
     * Starts an email to the address in the user's mail app.
     */
    public static void email(Activity activity, String address) {
        // SENDTO with a mailto: uri matches only mail apps. With none installed,
        // ActivityNotFoundException reaches the caller.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
    }

    private static void view(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android throws. An Activity starts it in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
