/*
 * Holds a wake-up alarm's time, radio and alarm type, and formats the time for display.
 */
package com.norvemex.chadio.model.entity;

import com.norvemex.chadio.constant.WakeUpAlarmType;

public class WakeUpAlarm extends BaseEntity {

    private int hour;
    private int minute;
    private Radio radio;
    private WakeUpAlarmType type;

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public Radio getRadio() {
        return radio;
    }

    /**
     * Pads each part to two digits only when it is below 10. For example, hour 7 and minute 5 give
     * "07:05", and 14 and 30 give "14:30".
     */
    public String getTimeText() {
        String result = "";
        if (hour >= 10) {
            result += hour;
        } else {
            result += "0" + hour;
        }
        result += ":";
        if (minute >= 10) {
            result += minute;
        } else {
            result += "0" + minute;
        }
        return result;
    }

    public WakeUpAlarmType getType() {
        return type;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setRadio(Radio radio) {
        this.radio = radio;
    }

    public void setType(WakeUpAlarmType type) {
        this.type = type;
    }

}
