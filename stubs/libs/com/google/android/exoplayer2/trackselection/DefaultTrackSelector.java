// Stand-in for ExoPlayer 2.x's DefaultTrackSelector. The stand-in player plays the one stream it
// is given, so this holds nothing.
package com.google.android.exoplayer2.trackselection;

/**
 * Track selector handed to {@code ExoPlayerFactory}.
 */
public class DefaultTrackSelector {

    /**
     * Creates the selector.
     *
     * @param trackSelectionFactory Factory of the selections it would make.
     */
    public DefaultTrackSelector(AdaptiveTrackSelection.Factory trackSelectionFactory) {
    }
}
