/*
 * Stores a sleep timer for a radio as a start time and a duration in minutes, and derives the end
 * time in milliseconds and whether that time has passed.
 */
package com.norvemex.chadio.model.entity;

public class SleepAlarm extends BaseEntity {
    private int duration;
    private int radioId;
    private long startTime;

    public int getDurationInMin() {
        return duration;
    }

    /**
     * @return End time in milliseconds.
     */
    public long getEndTimeMs() {
        // Converts minutes to milliseconds in int arithmetic before adding them; for example,
        // start 1,000,000 with 30 minutes gives 1,000,000 + 1,800,000 = 2,800,000.
        return startTime + duration * 60 * 1000;
    }

    public int getRadioId() {
        return radioId;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * @return <tt>true</tt> if the current time is after the end time, <tt>false</tt> otherwise.
     */
    public boolean isOld() {
        long endTime = getEndTimeMs();

        return System.currentTimeMillis() > endTime;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setRadioId(int radioId) {
        this.radioId = radioId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }
}
