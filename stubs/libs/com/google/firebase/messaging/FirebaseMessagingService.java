// Stand-in for Firebase's FirebaseMessagingService (firebase-messaging). Firebase is a service
// not rebuilt here: a push is delivered by calling deliver(...), which does what the push service
// does on a device: it finds the app's service declared for com.google.firebase.MESSAGING_EVENT,
// creates it and calls onMessageReceived on a background thread.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.List;

/**
 * Base of the app's service that receives push messages and token changes.
 */
public class FirebaseMessagingService extends Service {

    private static final String ACTION_MESSAGING_EVENT = "com.google.firebase.MESSAGING_EVENT";

    /**
     * Called on a background thread for each push message.
     *
     * @param message The message.
     */
    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Called when the device's push token changes.
     *
     * @param token The new token.
     */
    public void onNewToken(String token) {
    }

    /**
     * Binding is not offered.
     *
     * @param intent Ignored.
     * @return Null.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Delivers a push message to the service the app's manifest declares for
     * {@code com.google.firebase.MESSAGING_EVENT}, as the push service would.
     *
     * @param context Any context of the app; called on the main thread.
     * @param message The message.
     * @return The thread that runs onMessageReceived, already started (join it to wait).
     * @throws IllegalStateException If the manifest declares no such service.
     */
    public static Thread deliver(Context context, RemoteMessage message) {
        Intent intent = new Intent(ACTION_MESSAGING_EVENT).setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(intent, 0);
        if (services == null || services.isEmpty()) {
            throw new IllegalStateException("No service is declared for " + ACTION_MESSAGING_EVENT);
        }
        Class<? extends FirebaseMessagingService> serviceClass;
        try {
            serviceClass = Class.forName(services.get(0).serviceInfo.name, true, context.getClassLoader())
                    .asSubclass(FirebaseMessagingService.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return deliver(context, serviceClass, message);
    }

    /**
     * Delivers a push message to a given service: creates it on the calling (main) thread, calls
     * onMessageReceived on a background thread, then destroys it on the main thread.
     *
     * @param context Any context of the app.
     * @param serviceClass The service.
     * @param message The message.
     * @return The thread that runs onMessageReceived, already started (join it to wait).
     */
    public static Thread deliver(Context context, Class<? extends FirebaseMessagingService> serviceClass,
                                 final RemoteMessage message) {
        final FirebaseMessagingService service;
        try {
            service = serviceClass.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        service.attachBaseContext(context.getApplicationContext());
        service.onCreate();
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    service.onMessageReceived(message);
                } finally {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            service.onDestroy();
                        }
                    });
                }
            }
        }, "Firebase-Messaging");
        thread.start();
        return thread;
    }
}
