/*
 * The repeat modes for a wake-up alarm: once, every day or on weekdays.
 */
package com.norvemex.chadio.constant;

public enum WakeUpAlarmType {
    ONCE,
    EVERYDAY,
    WEEKDAYS
}
