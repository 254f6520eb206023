package com.norvemex.chadio.utility;

import android.app.ActivityManager;
import android.content.Context;
import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import java.util.Locale;

public abstract class SystemUtil {

    /**
     * Whether a service of this class is running in this app's process.
     */
    @SuppressWarnings("deprecation")
    public static boolean isServiceStarted(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Since Android 8 this deprecated call lists only the caller's own services, which is all
        // this check needs. MAX_VALUE asks for every one.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Listens to the call state, so a player can pause during a phone call.
     */
    @SuppressWarnings("deprecation")
    public static void addPhoneStateListener(Context context, PhoneStateListener listener) {
        getTelephonyManager(context).listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @SuppressWarnings("deprecation")
    public static void removePhoneStateListener(Context context, PhoneStateListener listener) {
        // LISTEN_NONE stops the calls. The listener must be the same instance that was passed to
        // addPhoneStateListener.
        getTelephonyManager(context).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    /**
     * Sets the music stream volume to progress out of max.
     */
    public static void setVolume(Context context, int progress, int max) {
        AudioManager audioManager = getAudioManager(context);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // This scales progress to the stream's own steps. For example, 50 of max 100 with 15 steps
        // gives round(7.5) = 8. The float cast keeps the division from truncating, and max must
        // not be 0. Flags 0 show no volume UI and play no sound.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.round((float) progress * maxVolume / max), 0);
    }

    /**
     * The music stream volume on a scale of 0 to max.
     */
    public static int getCurrentVolume(Context context, int max) {
        AudioManager audioManager = getAudioManager(context);
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        // This is the inverse of setVolume. Step 8 of 15 with max 100 gives round(53.3) = 53.
        return Math.round((float) audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * max / maxVolume);
    }

    /**
     * The two-letter language code of the device's locale, e.g. "en" or "tr".
     */
    public static String getLanguageIso2Code() {
        return Locale.getDefault().getLanguage();
    }

    private static AudioManager getAudioManager(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    private static TelephonyManager getTelephonyManager(Context context) {
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }
}
