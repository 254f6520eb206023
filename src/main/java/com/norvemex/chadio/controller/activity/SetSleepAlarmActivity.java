/*
 * Lets the user pick a sleep delay on a wheel and, on confirm, stores it as a SleepAlarm and
 * schedules an exact wake-up broadcast to SleepAlarmReceiver at its end time. createViews builds
 * the wheel and prepareUI fills it. The done button saves and then closes the screen, while the
 * close button closes without saving.
 */
package com.norvemex.chadio.controller.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.SleepTime;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.SleepAlarm;
import com.norvemex.chadio.service.SleepAlarmReceiver;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.Calendar;
import java.util.List;

public class SetSleepAlarmActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built in code in createViews and added to flWheelContainer, so populateWheel and
     * saveSleepAlarm need createViews to have run first.
     */
    private WheelView wheelView;

    @BindView(R.id.flWheelContainer)
    FrameLayout flWheelContainer;

    @BindView(R.id.fabDone)
    FloatingActionButton fabDone;

    @BindView(R.id.ibClose)
    ImageButton ibClose;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, SetSleepAlarmActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void createViews() {
        setupWheel();
    }

    @Override
    public void onClick(View view) {
        if (view == ibClose) {
            finish();
        } else if (view == fabDone) {
            saveSleepAlarm();
            finish();
        }
    }

    @Override
    public void prepareUI() {
        populateWheel();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_sleep_alarm;
    }

    @Override
    public void setListeners() {
        ibClose.setOnClickListener(this);
        fabDone.setOnClickListener(this);
    }

    private void setupWheel() {
        wheelView = new WheelView(context);
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();

        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLoop(false);
        // Eleven rows are shown, and the list stops at both ends instead of wrapping around.
        wheelView.setWheelSize(11);

        style.selectedTextColor = ContextCompat.getColor(context, R.color.select_country_activity_selected_text);
        style.textColor = ContextCompat.getColor(context, R.color.select_country_activity_unselected_text);
        style.backgroundColor = ContextCompat.getColor(context, R.color.transparent);
        style.holoBorderColor = ContextCompat.getColor(context, R.color.accent);
        style.selectedTextSize = 24;
        style.textSize = 22;
        style.textAlpha = 0.7f;

        wheelView.setStyle(style);

        flWheelContainer.addView(wheelView);
    }

    private void populateWheel() {
        List<String> sleepTimeTexts = SleepTime.getAllTexts(context);
        wheelView.setWheelData(sleepTimeTexts);
        // Preselects the third entry of the list.
        wheelView.setSelection(2);
    }

    private void saveSleepAlarm() {
        // The wheel position is used as an index into SleepTime.values(), so the texts from
        // getAllTexts must keep the enum's order; position 2 picks the third constant.
        int minutes = SleepTime.values()[wheelView.getCurrentPosition()].getMinutes();
        Calendar cal = Calendar.getInstance();
        // The start time is read before the minutes are added, so it is the moment of saving.
        long startTime = cal.getTimeInMillis();

        cal.add(Calendar.MINUTE, minutes);

        SleepAlarm sleepAlarm = new SleepAlarm();
        sleepAlarm.setStartTime(startTime);
        sleepAlarm.setDuration(minutes);

        // The alarm is stored in preferences and then scheduled, and both steps use this one
        // object.
        getPreference().setSleepAlarm(sleepAlarm);
        scheduleAlarm(sleepAlarm);
    }

    private void scheduleAlarm(SleepAlarm sleepAlarm) {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, SleepAlarmReceiver.class);
        // A fixed request code of 0 with the same intent matches any earlier alarm set from here.
        // FLAG_UPDATE_CURRENT therefore reuses that PendingIntent, and setExact replaces the
        // earlier schedule rather than adding a second alarm.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // RTC_WAKEUP takes wall-clock time in milliseconds and wakes the device if it is asleep.
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, sleepAlarm.getEndTimeMs(), alarmIntent);
    }
}
