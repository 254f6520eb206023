/*
 * Lets the user pick an hour, a minute and a repeat period for a wake-up alarm tied to the radio
 * passed to start, then saves it in preferences and registers it with AlarmManager. The
 * BaseActivity overrides share the setup: assignObjects reads the radio extra, createViews builds
 * the two wheels and adds them to their containers, and prepareUI fills them, so prepareUI depends
 * on createViews having run first. Tapping done closes the screen and calls scheduleAlarm. That
 * method turns the wheel positions and the selected tab into a saved WakeUpAlarm and a system
 * alarm.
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
import com.norvemex.chadio.constant.WakeUpAlarmType;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.WakeUpAlarm;
import com.norvemex.chadio.service.WakeUpAlarmReceiver;
import com.norvemex.chadio.view.widget.RoundedTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @see android.app.Activity
 * @see BaseActivity
 */
public class SetWakeUpAlarmActivity extends BaseActivity implements View.OnClickListener {

    //    Widgets
    @BindView(R.id.flHourWheelContainer)
    FrameLayout flHourWheelContainer;
    @BindView(R.id.flMinuteWheelContainer)
    FrameLayout flMinuteWheelContainer;
    @BindView(R.id.fabDone)
    FloatingActionButton fabDone;
    @BindView(R.id.ibClose)
    ImageButton ibClose;
    @BindView(R.id.tlPeriod)
    RoundedTabLayout tlPeriod;

    /**
     * Created in createViews. A wheel's position is also its value, because item i of its data is
     * the number i.
     */
    private WheelView hourWheel;
    private WheelView minuteWheel;

    /**
     * Read from the intent in assignObjects and stored inside the saved alarm.
     */
    private Radio radio;

    //    Utilities
    private void scheduleAlarm() {
        // Positions map straight to clock values because populateHours and populateMinutes list 00
        // upward in order, so position 7 means 07.
        int hourWheelPosition = hourWheel.getCurrentPosition();
        int minuteWheelPosition = minuteWheel.getCurrentPosition();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hourWheelPosition);
        calendar.set(Calendar.MINUTE, minuteWheelPosition);
        // Seconds are zeroed but milliseconds keep the current value. Picking the current minute,
        // for example 10:30 at 10:30:20, gives 10:30:00, which the next check finds is before now
        // and moves to tomorrow.
        calendar.set(Calendar.SECOND, 0);
//        If selected time is before current time, set the time tomorrow
        if (calendar.before(Calendar.getInstance())) calendar.add(Calendar.DAY_OF_YEAR, 1);

        int selectedPosition = tlPeriod.getSelectedIndex();
        // The tab index is used as the enum ordinal, so the tab labels must be in the same order
        // as WakeUpAlarmType. An index outside values() throws ArrayIndexOutOfBoundsException.
        WakeUpAlarmType wakeUpAlarmType = WakeUpAlarmType.values()[selectedPosition];
//        Set the wake up alarm data
        WakeUpAlarm wakeUpAlarm = new WakeUpAlarm();
        wakeUpAlarm.setType(wakeUpAlarmType);
        wakeUpAlarm.setRadio(radio);
        wakeUpAlarm.setHour(hourWheelPosition);
        wakeUpAlarm.setMinute(minuteWheelPosition);
        // Stores the hour and minute, not the computed date, and does this before the system alarm
        // is set.
        getPreference().setWakeUpAlarm(wakeUpAlarm);

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(context, WakeUpAlarmReceiver.class);

        int pendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // Request code 0 with this intent always describes the same PendingIntent. Scheduling
        // again therefore replaces the earlier alarm in AlarmManager instead of adding another
        // one. FLAG_IMMUTABLE stops the receiver side from changing the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, pendingIntentFlag);

        // ONCE fires a single time at the exact moment. Every other type repeats daily, and
        // inexact repeating lets the system shift when it delivers.
        if (wakeUpAlarmType == WakeUpAlarmType.ONCE) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);
        }
    }

    /**
     * Each call returns a new, independent wheel: not looping, five visible rows, with a
     * transparent background and border.
     */
    private WheelView createWheelView() {
        WheelView wheelView = new WheelView(context);
        WheelView.WheelViewStyle wheelViewStyle = new WheelView.WheelViewStyle();

        // The adapter gets its items later, through setWheelData in populateHours and
        // populateMinutes.
        wheelView.setWheelAdapter(new ArrayWheelAdapter(this));
        wheelView.setSkin(WheelView.Skin.Holo);
        wheelView.setLoop(false);
        wheelView.setWheelSize(5);

        wheelViewStyle.selectedTextColor = ContextCompat.getColor(context, R.color.select_country_activity_selected_text);
        wheelViewStyle.textColor = ContextCompat.getColor(context, R.color.select_country_activity_unselected_text);
        wheelViewStyle.backgroundColor = ContextCompat.getColor(context, R.color.transparent);
        wheelViewStyle.holoBorderColor = ContextCompat.getColor(context, R.color.transparent);
        wheelViewStyle.selectedTextSize = 24;
        wheelViewStyle.textSize = 22;
        wheelViewStyle.textAlpha = 0.7f;
        wheelView.setStyle(wheelViewStyle);

        return wheelView;
    }

    private void populateHours() {
        List<String> hours = new ArrayList<>();

        // Zero-pads single digits, so 5 becomes "05", while the list index stays equal to the
        // hour.
        for (int i = 0; i < 24; i++) {
            if (i < 10)
                hours.add("0" + i);
            else
                hours.add("" + i);
        }

        hourWheel.setWheelData(hours);
    }

    private void populateMinutes() {
        List<String> minutes = new ArrayList<>();

        // Same padding as the hours. Index 0 to 59 is the minute value that scheduleAlarm reads
        // back.
        for (int i = 0; i < 60; i++) {
            if (i < 10)
                minutes.add("0" + i);
            else
                minutes.add("" + i);
        }

        minuteWheel.setWheelData(minutes);
    }

    //    Launcher
    public static void start(Activity activity, Radio radio) {
        // The radio travels as a Serializable extra under "EXTRA_RADIO", the same key
        // assignObjects reads.
        Intent intent = new Intent(activity, SetWakeUpAlarmActivity.class);
        intent.putExtra("EXTRA_RADIO", radio);
        activity.startActivity(intent);
    }

    //    Override parent methods
    @Override
    public void assignObjects() {
        Intent intent = getIntent();

        // Gives null when the extra is absent.
        radio = (Radio) intent.getSerializableExtra("EXTRA_RADIO");
    }

    @Override
    public void createViews() {
        // Both wheels must exist before prepareUI fills them with data.
        hourWheel = createWheelView();
        minuteWheel = createWheelView();

        flHourWheelContainer.addView(hourWheel);
        flMinuteWheelContainer.addView(minuteWheel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_wake_up_alarm;
    }

    @Override
    public void onClick(View view) {
        if (view == ibClose) {
            finish();
        } else if (view == fabDone) {
            // finish only asks for the activity to end and then returns, so scheduleAlarm still
            // runs and reads the wheels afterwards.
            finish();

            scheduleAlarm();
        }
    }

    @Override
    public void prepareUI() {
        populateHours();
        populateMinutes();

        // Preselects index 9, which is 09 hours.
        hourWheel.setSelection(9);

        // These labels supply the indices that scheduleAlarm maps onto WakeUpAlarmType.
        tlPeriod.setArrayResource(R.array.set_wake_up_alarm_activity_period_tab_items);
        tlPeriod.setIndicatorBackground(R.drawable.shape_rounded_tab_layout_indicator_bg_primary);
    }

    @Override
    public void setListeners() {
        ibClose.setOnClickListener(this);
        fabDone.setOnClickListener(this);
    }

}
