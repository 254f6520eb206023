// Stand-in for ExoPlayer 2.x's TrackGroupArray. Only named in a Player.EventListener method; the
// stand-in player never reports tracks.
package com.google.android.exoplayer2.source;

/**
 * The tracks a source exposes (never reported by the stand-in player).
 */
public final class TrackGroupArray {

    private TrackGroupArray() {
    }
}
