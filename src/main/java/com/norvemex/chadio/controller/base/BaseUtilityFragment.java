package com.norvemex.chadio.controller.base;

import androidx.fragment.app.Fragment;

/**
 * Static helpers shared by every fragment.
 */
public abstract class BaseUtilityFragment extends Fragment {

    /**
     * Fragment events are sent through their activity, so the ids come from the same counter as
     * the activities' ones.
     *
     * @return an id for sendEvent, unique in this process
     */
    public static int getNewEventId() {
        // Ids continue the activities' sequence: after activity ids 1001 and 1002, a fragment gets
        // 1003.
        return BaseUtilityActivity.getNewEventId();
    }
}
