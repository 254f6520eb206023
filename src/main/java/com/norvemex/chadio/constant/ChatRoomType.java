/*
 * Pairs each chat room kind with an integer code, returned by getApiValue, and a room-id prefix
 * string such as "radio_" for RADIO.
 */
package com.norvemex.chadio.constant;

public enum ChatRoomType {
    RADIO(0, "radio_"),
    PODCAST(1, "podcast_"),
    USER(2, "user_");

    private int mApiValue;
    private String mRoomIdPrefix;

    ChatRoomType(int typeApiValue, String roomIdPrefix) {
        mApiValue = typeApiValue;
        mRoomIdPrefix = roomIdPrefix;
    }

    public int getApiValue() {
        return mApiValue;
    }

    public String getRoomIdPrefix() {
        return mRoomIdPrefix;
    }
}
