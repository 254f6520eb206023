// Stand-in for ExoPlayer 2.x's Timeline. Only named in a Player.EventListener method; the
// stand-in player plays live streams and never reports a timeline.
package com.google.android.exoplayer2;

/**
 * The structure of the media being played (never reported by the stand-in player).
 */
public final class Timeline {

    private Timeline() {
    }
}
