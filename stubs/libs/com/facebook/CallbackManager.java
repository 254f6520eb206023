// Stand-in for the Facebook SDK's CallbackManager: the activity hands it every activity result
// and it passes the SDK's own (the login's) to the handler registered for that request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Routes activity results to the SDK.
 */
public class CallbackManager {

    private final Map<Integer, ResultHandler> handlers = new HashMap<>();

    private CallbackManager() {
    }

    /**
     * Creates callback managers.
     */
    public static class Factory {

        /**
         * @return A new callback manager.
         */
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    /**
     * Handles the result of an activity the SDK started.
     */
    public interface ResultHandler {

        /**
         * @param resultCode The activity's result code.
         * @param data The activity's result data, or null.
         * @return Whether the result was handled.
         */
        boolean onActivityResult(int resultCode, Intent data);
    }

    /**
     * Registers the handler of one request code (used by the SDK's managers).
     *
     * @param requestCode The request code the SDK starts its activity with.
     * @param handler The handler.
     */
    public void registerResultHandler(int requestCode, ResultHandler handler) {
        handlers.put(requestCode, handler);
    }

    /**
     * Passes an activity result to the SDK.
     *
     * @param requestCode The request code.
     * @param resultCode The result code.
     * @param data The result data, or null.
     * @return Whether the result was the SDK's.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        ResultHandler handler = handlers.get(requestCode);
        return handler != null && handler.onActivityResult(resultCode, data);
    }
}
