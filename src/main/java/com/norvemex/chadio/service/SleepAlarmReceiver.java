/*
 * Stops radio and podcast playback when the sleep alarm broadcast arrives, then clears the stored
 * sleep alarm; it stops both players without checking which one is active.
 */
package com.norvemex.chadio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;

public class SleepAlarmReceiver extends BroadcastReceiver {

    public SleepAlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RadioPlayer.stop(context);
        PodcastPlayer.stop(context);
        PreferenceHelper.getInstance(context).setSleepAlarm(null);
    }
}
