/*
 * Toggle button for the wake-up alarm. It reflects the WakeUpAlarm stored in PreferenceHelper,
 * reloads it on every window focus gain, and shows the alarm's time text when one exists. Clicking
 * with no alarm opens SetWakeUpAlarmActivity for the radio returned by the host RadioActivity.
 * Clicking with an alarm asks to cancel it; confirming clears the stored alarm, redraws, and
 * cancels the AlarmManager broadcast to WakeUpAlarmReceiver. Unlike the sleep button there is no
 * countdown handler, so the label changes only on focus gain or cancel.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.controller.activity.SetWakeUpAlarmActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.WakeUpAlarm;
import com.norvemex.chadio.service.WakeUpAlarmReceiver;

public class SetWakeUpAlarmButtonLayout extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private PreferenceHelper preferenceHelper;

    /**
     * Null means no alarm set; only refreshAlarmState fills it, so it stays null until the first
     * focus gain, and a click before then takes the set path.
     */
    private WakeUpAlarm wakeUpAlarm;

    public SetWakeUpAlarmButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_set_wake_up_alarm_button, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        if (wakeUpAlarm == null) {
            // need to set
            Radio radio = ((RadioActivity) getContext()).getRadio();
            SetWakeUpAlarmActivity.start((Activity) getContext(), radio);
        } else {
            // need to cancel
            showCancelAlarmDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Returning from SetWakeUpAlarmActivity regains focus and picks up a newly saved alarm;
        // losing focus needs no work since nothing is scheduled.
        if (hasWindowFocus) {
            refreshAlarmState();
        }
    }

    private void refreshAlarmState() {
        wakeUpAlarm = preferenceHelper.getWakeUpAlarm();
        // No age check is made here, unlike the sleep button; whatever alarm is stored is shown as
        // set.
        if (wakeUpAlarm == null) {
            tvTime.setVisibility(GONE);
            flRoot.setBackgroundResource(R.drawable.shape_wake_up_and_sleep_mode_button_bg_unchecked);
        } else {
            tvTime.setText(wakeUpAlarm.getTimeText());
            tvTime.setVisibility(VISIBLE);
            flRoot.setBackgroundResource(R.drawable.shape_wake_up_and_sleep_mode_button_bg_checked);
        }
    }

    private void showCancelAlarmDialog() {
        AlertDialog messageDialog = new AlertDialog();
        messageDialog.setMessage(getContext().getString(R.string.set_wake_up_alarm_button_layout_cancel_alarm_message));
        messageDialog.setPositiveButtonText(getContext().getString(R.string.set_wake_up_alarm_button_layout_cancel_alarm_positive_button));
        messageDialog.setNegativeButtonText(getContext().getString(R.string.set_wake_up_alarm_button_layout_cancel_alarm_negative_button));
        messageDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // Field and stored value are cleared before refreshAlarmState so it reads null and
                // redraws the button as unchecked.
                wakeUpAlarm = null;
                preferenceHelper.setWakeUpAlarm(null);
                refreshAlarmState();
                cancelAlarm();
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        messageDialog.show((FragmentActivity) getContext());
    }

    private void cancelAlarm() {
        Intent intent = new Intent(getContext(), WakeUpAlarmReceiver.class);
        // AlarmManager.cancel matches by request code and Intent.filterEquals, so this cancels
        // only an alarm set with request code 0 and an equal intent for WakeUpAlarmReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
