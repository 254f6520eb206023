// Stand-in for the Facebook SDK's ProfileTracker: told when the current Profile changes.
package com.facebook;

/**
 * Watches the current profile.
 */
public abstract class ProfileTracker {

    /**
     * Starts telling this tracker of changes to the current profile.
     */
    public void startTracking() {
        // Trackers here start only through this call; the SDK's constructor starts tracking by
        // itself.
        Profile.addTracker(this);
    }

    /**
     * Stops telling this tracker of changes.
     */
    public void stopTracking() {
        Profile.removeTracker(this);
    }

    /**
     * Called on the main looper when the current profile changes.
     *
     * @param oldProfile The profile before, or null.
     * @param currentProfile The profile now, or null.
     */
    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);
}
