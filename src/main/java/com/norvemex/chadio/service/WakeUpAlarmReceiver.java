/*
 * Starts the radio stored with the wake-up alarm through RadioPlayerService.play when its
 * broadcast arrives. A WEEKDAYS alarm does nothing on Saturday or Sunday, and a ONCE alarm is
 * cleared from preferences after playback is requested.
 */
package com.norvemex.chadio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.norvemex.chadio.constant.WakeUpAlarmType;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.model.entity.WakeUpAlarm;
import com.norvemex.chadio.utility.DateUtil;

public class WakeUpAlarmReceiver extends BroadcastReceiver {

    public WakeUpAlarmReceiver() {

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        WakeUpAlarm wakeUpAlarm = PreferenceHelper.getInstance(context).getWakeUpAlarm();
        WakeUpAlarmType type = wakeUpAlarm.getType();

        // Types other than WEEKDAYS play on every delivery.
        if (type == WakeUpAlarmType.WEEKDAYS) {
            if (!DateUtil.isTodayWeekday()) {
                return;
            }
        }

        RadioPlayerService.play(context, wakeUpAlarm.getRadio());

        if (type == WakeUpAlarmType.ONCE) {
            PreferenceHelper.getInstance(context).setWakeUpAlarm(null);
        }
    }
}
