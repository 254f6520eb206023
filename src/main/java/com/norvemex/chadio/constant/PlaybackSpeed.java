/*
 * Lists the selectable playback speeds, each with a float multiplier and a label. getAllTexts
 * returns the labels in declaration order, so a list index maps back to values() at the same
 * index.
 */
package com.norvemex.chadio.constant;

import java.util.ArrayList;
import java.util.List;

public enum PlaybackSpeed {
    S_0_5(0.5f, "0.5x"),
    S_0_7(0.75f, "0.75x"),
    S_1_0(1.0f, "1.0x"),
    S_1_25(1.25f, "1.25x"),
    S_1_5(1.5f, "1.5x"),
    S_1_75(1.75f, "1.75x"),
    S_2_0(2.0f, "2.0x");

    private float mSpeed;
    private String mDisplayText;

    PlaybackSpeed(float speed, String displayText) {
        mSpeed = speed;
        mDisplayText = displayText;
    }

    /**
     * Builds a new list each call; index 2 is "1.0x", matching values()[2], whose speed is 1.0.
     */
    public static List<String> getAllTexts() {
        List<String> texts = new ArrayList<>();

        for (PlaybackSpeed playbackSpeed : values())
            texts.add(playbackSpeed.getDisplayText());

        return texts;
    }

    public String getDisplayText() {
        return mDisplayText;
    }

    public float getSpeed() {
        return mSpeed;
    }
}
