package com.norvemex.chadio;

/**
 * The application under Robolectric: before App starts, the host does what Android would have
 * done (see {@link Host}).
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        // This comes before super.onCreate, so App starts on a host already prepared.
        Host.prepare(this);
        super.onCreate();
    }
}
