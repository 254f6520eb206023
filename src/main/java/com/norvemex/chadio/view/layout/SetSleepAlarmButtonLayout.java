/*
 * Toggle button for the sleep timer. Its state comes from the SleepAlarm stored in
 * PreferenceHelper, which refreshAlarmState reads whenever the window gains focus. While an alarm
 * is active, a Handler message with what 0 reruns every 10 seconds to redraw the minutes left.
 * That loop stops on focus loss, when the alarm is gone or old, and on cancel. Clicking opens
 * SetSleepAlarmActivity when no alarm is set and otherwise asks to cancel. Confirming clears the
 * stored alarm, redraws, and cancels the pending broadcast to SleepAlarmReceiver.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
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
import com.norvemex.chadio.controller.activity.SetSleepAlarmActivity;
import com.norvemex.chadio.controller.dialog.AlertDialog;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.model.entity.SleepAlarm;
import com.norvemex.chadio.service.SleepAlarmReceiver;

public class SetSleepAlarmButtonLayout extends FrameLayout implements View.OnClickListener {
    @BindView(R.id.flRoot)
    FrameLayout flRoot;
    @BindView(R.id.tvTime)
    TextView tvTime;
    private PreferenceHelper preferenceHelper;

    /**
     * Null means no active alarm; onClick branches on it, and it is only as fresh as the last
     * refreshAlarmState call.
     */
    private SleepAlarm sleepAlarm;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // The next tick is queued before updating; when updateCountdown reaches the end and
            // refreshAlarmState finds no alarm or an old one, that call removes the queued message
            // and ends the loop.
            handler.sendEmptyMessageDelayed(0, 10000L);
            updateCountdown();
        }
    };

    public SetSleepAlarmButtonLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_set_sleep_alarm_button, this, true);
        ButterKnife.bind(this);
        setOnClickListener(this);
        preferenceHelper = PreferenceHelper.getInstance(context);
    }

    @Override
    public void onClick(View v) {
        if (sleepAlarm == null) {
            // need to set
            SetSleepAlarmActivity.start((Activity) getContext());
        } else {
            // need to cancel
            showCancelAlarmDialog();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            refreshAlarmState();
        } else {
            // Stops ticking while the window lacks focus, for example while SetSleepAlarmActivity
            // is on top; the next focus gain restarts it through refreshAlarmState.
            handler.removeMessages(0);
        }
    }

    private void refreshAlarmState() {
        sleepAlarm = preferenceHelper.getSleepAlarm();
        if (sleepAlarm == null) {
            handler.removeMessages(0);
            tvTime.setVisibility(GONE);
            flRoot.setBackgroundResource(R.drawable.shape_wake_up_and_sleep_mode_button_bg_unchecked);
        } else if (sleepAlarm.isOld()) {
            handler.removeMessages(0);
            preferenceHelper.setSleepAlarm(null);
            tvTime.setVisibility(GONE);
            flRoot.setBackgroundResource(R.drawable.shape_wake_up_and_sleep_mode_button_bg_unchecked);
        } else {
            // Sends an immediate tick, which draws the countdown and schedules the next one 10
            // seconds later.
            handler.sendEmptyMessage(0);
            tvTime.setVisibility(VISIBLE);
            flRoot.setBackgroundResource(R.drawable.shape_wake_up_and_sleep_mode_button_bg_checked);
        }
    }

    private void showCancelAlarmDialog() {
        AlertDialog messageDialog = new AlertDialog();
        messageDialog.setMessage(getContext().getString(R.string.set_sleep_alarm_button_layout_cancel_alarm_alert_message));
        messageDialog.setPositiveButtonText(getContext().getString(R.string.set_sleep_alarm_button_layout_cancel_alarm_alert_positive_button));
        messageDialog.setNegativeButtonText(getContext().getString(R.string.set_sleep_alarm_button_layout_cancel_alarm_alert_negative_button));
        messageDialog.setCallback(new AlertDialog.Callback() {
            @Override
            public void onPositiveButtonClick() {
                // Both the field and the stored value are cleared before refreshAlarmState, so it
                // reads null, removes the pending tick and shows the unchecked state.
                sleepAlarm = null;
                preferenceHelper.setSleepAlarm(null);
                refreshAlarmState();
                cancelAlarm();
            }

            @Override
            public void onNegativeButtonClick() {
            }
        });
        // Requires the host context to be a FragmentActivity.
        messageDialog.show((FragmentActivity) getContext());
    }

    private void updateCountdown() {
        long now = System.currentTimeMillis();
        if (now >= sleepAlarm.getEndTimeMs()) {
            refreshAlarmState();
        } else {
            long remainingTime = sleepAlarm.getEndTimeMs() - now;
            // Integer division truncates to whole minutes, and the label adds 1 to round up: 90 s
            // left gives 1 + 1 = 2, and 30 s gives 0 + 1 = 1, so it never shows 0 before the end.
            int remainingTimeMins = (int) (remainingTime / 1000L / 60L);
            tvTime.setText(getContext().getString(R.string.set_sleep_alarm_button_layout_text, remainingTimeMins + 1));
        }
    }

    private void cancelAlarm() {
        Intent intent = new Intent(getContext(), SleepAlarmReceiver.class);
        // AlarmManager.cancel matches by request code and Intent.filterEquals, so this cancels
        // only an alarm set with request code 0 and an equal intent for SleepAlarmReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
    }
}
