// Stand-in for the Facebook SDK's Profile: the signed-in account's public profile, and the
// current one (whose changes ProfileTrackers are told of).
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook account's public profile.
 */
public final class Profile implements Serializable {

    private static Profile currentProfile;
    private static final List<ProfileTracker> trackers = new ArrayList<>();

    /**
     * Carries no fields, unlike the SDK's Profile, which has the account's id, names and profile
     * links.
     */
    Profile() {
    }

    /**
     * @return The signed-in account's profile, or null.
     */
    public static synchronized Profile getCurrentProfile() {
        return currentProfile;
    }

    /**
     * Sets the current profile; tracking ProfileTrackers are told on the main looper.
     *
     * @param profile The new profile, or null.
     */
    public static void setCurrentProfile(final Profile profile) {
        final Profile oldProfile;
        final List<ProfileTracker> toTell;
        synchronized (Profile.class) {
            oldProfile = currentProfile;
            currentProfile = profile;
            toTell = new ArrayList<>(trackers);
        }
        if (oldProfile == profile) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (ProfileTracker tracker : toTell) {
                    tracker.onCurrentProfileChanged(oldProfile, profile);
                }
            }
        });
    }

    static synchronized void addTracker(ProfileTracker tracker) {
        if (!trackers.contains(tracker)) {
            trackers.add(tracker);
        }
    }

    static synchronized void removeTracker(ProfileTracker tracker) {
        trackers.remove(tracker);
    }
}
