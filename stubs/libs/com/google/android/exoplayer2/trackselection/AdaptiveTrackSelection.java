// Stand-in for ExoPlayer 2.x's AdaptiveTrackSelection; only its Factory is used, to build a
// DefaultTrackSelector. The stand-in player plays the one stream it is given.
package com.google.android.exoplayer2.trackselection;

/**
 * Bandwidth-adaptive track selection.
 */
public final class AdaptiveTrackSelection {

    private AdaptiveTrackSelection() {
    }

    /**
     * Makes adaptive selections for a {@link DefaultTrackSelector}.
     */
    public static final class Factory {

        /**
         * Creates the factory.
         */
        public Factory() {
        }
    }
}
