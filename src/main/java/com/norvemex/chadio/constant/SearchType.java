/*
 * Maps search modes to integer codes returned by getApiValue; PODCAST uses 999, apart from the 0
 * to 4 run of the other modes.
 */
package com.norvemex.chadio.constant;

public enum SearchType {
    NORMAL(0),
    WORLD_POPULARS(1),
    LOCAL_RADIOS(2),
    GENRE_RADIOS(3),
    ROOT_GENRE_RADIOS(4),
    PODCAST(999);

    private int mApiValue;

    SearchType(int typeApiValue) {
        mApiValue = typeApiValue;
    }

    public int getApiValue() {
        return mApiValue;
    }
}
