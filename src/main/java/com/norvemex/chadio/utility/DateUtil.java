/*
 * Tells whether today, by Calendar in the default time zone, falls Monday through Friday.
 */
package com.norvemex.chadio.utility;

import java.util.Calendar;

public abstract class DateUtil {

    public static boolean isTodayWeekday() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        return dayOfWeek >= Calendar.MONDAY && dayOfWeek <= Calendar.FRIDAY;
    }
}
