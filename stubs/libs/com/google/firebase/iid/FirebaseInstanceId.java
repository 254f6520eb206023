// Stand-in for Firebase's FirebaseInstanceId (firebase-iid). Firebase is a service not rebuilt
// here: the push token is made on the device the first time it is asked for (a random UUID) and
// kept in the app's SharedPreferences, so it stays the same until the app's data is cleared.
package com.google.firebase.iid;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

/**
 * The app's identity for push messaging.
 */
public final class FirebaseInstanceId {

    private static final String PREFERENCES_NAME = "com.google.firebase.iid";
    private static final String KEY_TOKEN = "token";

    private static FirebaseInstanceId instance;

    private final Context context;

    private FirebaseInstanceId(Context context) {
        this.context = context;
    }

    /**
     * Returns the instance for the running app, which Firebase sets up when the app's process
     * starts.
     *
     * @return The instance.
     */
    public static synchronized FirebaseInstanceId getInstance() {
        if (instance == null) {
            instance = new FirebaseInstanceId(ActivityThread.currentApplication());
        }
        return instance;
    }

    /**
     * Gets the device's token, making it the first time.
     *
     * @return A task completed on the main looper with the token.
     */
    public Task<InstanceIdResult> getInstanceId() {
        final Task<InstanceIdResult> task = new Task<>();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                task.setResult(new InstanceIdResult(getOrCreateToken()));
            }
        });
        return task;
    }

    private synchronized String getOrCreateToken() {
        SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            // A UUID made on the device, unlike Firebase, which gets its token from its servers.
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
