package com.norvemex.chadio.controller.base;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Static helpers shared by every screen: unique intent extra keys, request codes and event ids,
 * and the state the activity lifecycle keeps.
 */
public abstract class BaseUtilityActivity extends BaseTemplateActivity {

    /**
     * It starts at 0, so the first key ends in _1.
     */
    private static final AtomicInteger extraIdCounter = new AtomicInteger();

    /**
     * FragmentActivity accepts only request codes in the lower 16 bits, so codes start low and
     * grow one by one.
     */
    private static final AtomicInteger requestCodeCounter = new AtomicInteger(100);

    private static final AtomicInteger eventIdCounter = new AtomicInteger(1000);

    /**
     * @return an intent extra key that no other caller in this process gets
     */
    public static String getNewExtraId() {
        // Keys are numbered in call order and the numbering restarts with the process. A key
        // stored with data can therefore map to another number after a restart.
        return "com.norvemex.chadio.EXTRA_" + extraIdCounter.incrementAndGet();
    }

    /**
     * @return a request code for startActivityForResult or a permission request, unique in this
     * process and below 65536
     */
    public static int getNewRequestCode() {
        // The first code is 101. The 16-bit limit holds for the first 65435 calls, which give 101
        // to 65535.
        return requestCodeCounter.incrementAndGet();
    }

    /**
     * Fragments take their event ids from here too, so activity and fragment events never share
     * an id.
     *
     * @return an id for sendEvent, unique in this process
     */
    public static int getNewEventId() {
        // The first id is 1001.
        return eventIdCounter.incrementAndGet();
    }

    /**
     * @return the activity that is resumed now, or null when none is
     */
    public static BaseTemplateActivity getActiveActivity() {
        return activeActivity;
    }

    /**
     * @return whether any activity of the app is started, that is visible to the user
     */
    public static boolean isInForeground() {
        return startedActivityCount > 0;
    }
}
