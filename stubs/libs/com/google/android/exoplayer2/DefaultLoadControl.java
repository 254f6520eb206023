// Stand-in for ExoPlayer 2.x's DefaultLoadControl. The stand-in player reads the stream as it
// arrives, so this carries no buffer settings.
package com.google.android.exoplayer2;

/**
 * Buffering policy handed to {@link ExoPlayerFactory}; the stand-in player keeps none.
 */
public class DefaultLoadControl {

    /**
     * Creates the default policy.
     */
    public DefaultLoadControl() {
    }
}
