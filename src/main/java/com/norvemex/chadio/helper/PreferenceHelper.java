/*
 * Stores app settings in the default SharedPreferences and passes every string value through
 * SecurityHelper. Setters encrypt the value before a synchronous commit. Getters read the value,
 * decrypt it when it is non-empty and, for object-valued keys, parse the JSON with one shared
 * Gson. Alarms and the pending subscription request are stored as Gson JSON strings, and the
 * playback speed is stored as its enum text. Only the push-notification id is stored as a plain
 * int. getInstance caches one instance, and the constructor obtains the SecurityHelper singleton,
 * so that helper's key is derived on first use.
 */
package com.norvemex.chadio.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.norvemex.chadio.constant.PlaybackSpeed;
import com.norvemex.chadio.model.entity.SleepAlarm;
import com.norvemex.chadio.model.entity.WakeUpAlarm;
import com.norvemex.chadio.model.request.SetIapSubscriptionRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PreferenceHelper
{

    /**
     * SAMPLE_KEY is shared by getSampleList and getSampleModel, so writing one overwrites the
     * other.
     */
    public static class Keys
    {

        public static final String GUID = "GUID";

        public static final String PLAYBACK_SPEED = "PLAYBACK_SPEED";

        public static final String PUSH_NOTIFICATION_TOKEN = "PUSH_NOTIFICATION_TOKEN";

        public static final String PUSH_NOTIFICATION_UNIQUE_ID = "PUSH_NOTIFICATION_UNIQUE_ID";

        public static final String SAMPLE_KEY = "SAMPLE_KEY";

        public static final String SLEEP_ALARM = "SLEEP_ALARM";

        public static final String TOKEN = "TOKEN";

        public static final String WAITING_SET_IAP_SUBSCRIPTION_REQUEST = "WAITING_SET_IAP_SUBSCRIPTION_REQUEST";

        public static final String WAKE_UP_ALARM = "WAKE_UP_ALARM";
    }

    private static PreferenceHelper instance;

    private Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    private SharedPreferences preferences;

    private SecurityHelper securityHelper;

    public PreferenceHelper(Context context)
    {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
        preferences.edit().commit();

        // Every string getter and setter goes through this helper, and the first getInstance call
        // derives its key from the app's signing certificate.
        securityHelper = SecurityHelper.getInstance(context);
    }

    // region Private Methods

    private int getIntPreference(String key, int defaultValue)
    {
        return preferences.getInt(key, defaultValue);
    }

    private void setIntPreference(String key, int value)
    {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    // endregion Private Methods

    // region Getters

    public static PreferenceHelper getInstance(Context context)
    {
        // Created lazily on the first call; later calls ignore their Context argument.
        if (instance == null)
        {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public String getGuid()
    {
        return getStringPreference(Keys.GUID, "");
    }

    public PlaybackSpeed getPlaybackSpeed()
    {
        // An absent key returns the plain default name, because defaults skip decryption. valueOf
        // throws if the decrypted text is null or is not a constant name.
        return PlaybackSpeed.valueOf(getStringPreference(Keys.PLAYBACK_SPEED, PlaybackSpeed.S_1_0.toString()));
    }

    public String getPushNotificationToken()
    {
        return getStringPreference(Keys.PUSH_NOTIFICATION_TOKEN, "");
    }

    public int getPushNotificationUniqueId()
    {
        // Each call persists and returns the next id: with nothing stored, the first call reads
        // 100 and returns 101, the next returns 102, and so on.
        int id = getIntPreference(Keys.PUSH_NOTIFICATION_UNIQUE_ID, 100);
        id++;
        setIntPreference(Keys.PUSH_NOTIFICATION_UNIQUE_ID, id);

        return id;
    }

    public List<Object> getSampleList()
    {
        // The "[]" default makes an absent key give an empty list instead of null.
        String stringValue = getStringPreference(Keys.SAMPLE_KEY, "[]");
        Type listType = new TypeToken<List<Object>>()
        {
        }.getType();
        // The TypeToken keeps the List<Object> type, so Gson parses each element into generic
        // values such as maps, lists, doubles and strings.
        return gson.fromJson(stringValue, listType);
    }

    public Object getSampleModel()
    {
        String stringValue = getStringPreference(Keys.SAMPLE_KEY, "");
        // An absent key gives "", which Gson parses to null.
        return gson.fromJson(stringValue, Object.class);
    }

    public SleepAlarm getSleepAlarm()
    {
        // With a null default, an absent key reaches Gson as null, so the caller gets null when no
        // alarm was saved.
        String json = getStringPreference(Keys.SLEEP_ALARM, null);
        return gson.fromJson(json, SleepAlarm.class);
    }

    public String getToken()
    {
        return getStringPreference(Keys.TOKEN, "");
    }

    public SetIapSubscriptionRequest getWaitingSetIapSubscriptionRequest()
    {
        // IapManager treats null as no pending request. Both an absent key and a stored JSON text
        // null produce null here.
        String json = getStringPreference(Keys.WAITING_SET_IAP_SUBSCRIPTION_REQUEST, "");
        return gson.fromJson(json, SetIapSubscriptionRequest.class);
    }

    public WakeUpAlarm getWakeUpAlarm()
    {
        String json = getStringPreference(Keys.WAKE_UP_ALARM, null);
        return gson.fromJson(json, WakeUpAlarm.class);
    }

    public void remove(String key)
    {
        // Unlike the setters, this takes a raw key and writes no value, so the next getter treats
        // the key as absent and returns its default.
        preferences.edit().remove(key).commit();
    }

    // endregion Getters

    // region Setters

    public void setGuid(String guid)
    {
        setStringPreference(Keys.GUID, guid);
    }

    public void setPlaybackSpeed(PlaybackSpeed playbackSpeed)
    {
        // getPlaybackSpeed reads this back with valueOf, so the two agree only while toString
        // returns the constant name.
        setStringPreference(Keys.PLAYBACK_SPEED, playbackSpeed.toString());
    }

    public void setPushNotificationToken(String token)
    {
        setStringPreference(Keys.PUSH_NOTIFICATION_TOKEN, token);
    }

    public void setSampleList(List<Object> sampleList)
    {
        setStringPreference(Keys.SAMPLE_KEY, gson.toJson(sampleList));
    }

    public void setSampleModel(Object sampleModel)
    {
        setStringPreference(Keys.SAMPLE_KEY, gson.toJson(sampleModel));
    }

    public void setSleepAlarm(SleepAlarm alarm)
    {
        setStringPreference(Keys.SLEEP_ALARM, gson.toJson(alarm));
    }

    public void setToken(String token)
    {
        setStringPreference(Keys.TOKEN, token);
    }

    public void setWaitingSetIapSubscriptionRequest(SetIapSubscriptionRequest request)
    {
        // Passing null stores the JSON text null; IapManager does this to clear the pending
        // request after a successful server response.
        setStringPreference(Keys.WAITING_SET_IAP_SUBSCRIPTION_REQUEST, gson.toJson(request));
    }

    public void setWakeUpAlarm(WakeUpAlarm alarm)
    {
        setStringPreference(Keys.WAKE_UP_ALARM, gson.toJson(alarm));
    }

    // endregion Setters

    // region Private Methods

    private String getStringPreference(String key, String defaultValue)
    {
        // contains is checked first, so an absent key returns the caller's default as it is,
        // without decrypting it.
        String value = defaultValue;
        if (preferences.contains(key))
        {
            value = preferences.getString(key, defaultValue);
            // Empty strings are returned as stored; decrypt returns null whenever decoding or
            // decryption throws.
            if (!TextUtils.isEmpty(value))
            {
                value = securityHelper.decrypt(value);
            }
        }

        return value;
    }

    private void setStringPreference(String key, String value)
    {
        // A null value makes encrypt return null, and putString with null behaves like remove, so
        // the key disappears and getters return their defaults.
        value = securityHelper.encrypt(value);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously on the calling thread before returning.
        editor.commit();
    }

    // endregion Private Methods
}
