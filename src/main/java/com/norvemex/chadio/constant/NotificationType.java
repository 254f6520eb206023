/*
 * Maps notification kinds to integer codes. typeof converts a code back by scanning every constant
 * in turn, and any unmatched code yields UNKNOWN.
 */
package com.norvemex.chadio.constant;

public enum NotificationType {
    UNKNOWN(0),

    SERVER_MESSAGE(1),
    NOW_PLAYING(2),
    USER_CHAT(3),
    USER_FOLLOWING(4),
    PODCAST_NEW_EPISODE(5);

    private int mApiValue;

    NotificationType(int typeApiValue) {
        mApiValue = typeApiValue;
    }

    /**
     * Linear scan over values(); for example 4 gives USER_FOLLOWING, while 7 or 0 both give
     * UNKNOWN.
     */
    public static NotificationType typeof(int typeApiValue) {
        for (NotificationType type : values())
            if (type.getApiValue() == typeApiValue)
                return type;

        return UNKNOWN;
    }

    public int getApiValue() {
        return mApiValue;
    }
}
