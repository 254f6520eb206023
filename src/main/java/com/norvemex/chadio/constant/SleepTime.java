/*
 * Lists the sleep timer choices, each with a length in minutes and a string resource for its
 * label. getAllTexts resolves every label through the given Context in declaration order, so a
 * list index maps back to values() at the same index. For example, index 3 is T_1_HOURS, which is
 * 60 minutes.
 */
package com.norvemex.chadio.constant;

import android.content.Context;

import com.norvemex.chadio.R;

import java.util.ArrayList;
import java.util.List;

public enum SleepTime {
    T_5_MIN        (5, R.string.set_sleep_time_activity_time_1),
    T_15_MIN       (15, R.string.set_sleep_time_activity_time_2),
    T_30_MIN       (30, R.string.set_sleep_time_activity_time_3),
    T_1_HOURS      (60, R.string.set_sleep_time_activity_time_4),
    T_2_HOURS      (120, R.string.set_sleep_time_activity_time_5);

    private int mMinutes;
    private int mTextResId;

    SleepTime(int minutes, int textResId) {
        mMinutes = minutes;
        mTextResId = textResId;
    }

    public static List<String> getAllTexts(Context context) {
        List<String> texts = new ArrayList<>();

        for (SleepTime sleepTime : values())
            texts.add(sleepTime.getText(context));

        return texts;
    }

    public int getMinutes() {
        return mMinutes;
    }

    /**
     * Needs a Context because the label is a string resource looked up at call time.
     */
    public String getText(Context context) {
        return context.getString(mTextResId);
    }
}
