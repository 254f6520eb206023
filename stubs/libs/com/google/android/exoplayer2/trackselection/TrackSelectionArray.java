// Stand-in for ExoPlayer 2.x's TrackSelectionArray. Only named in a Player.EventListener method;
// the stand-in player never reports track selections.
package com.google.android.exoplayer2.trackselection;

/**
 * The tracks selected for playback (never reported by the stand-in player).
 */
public final class TrackSelectionArray {

    private TrackSelectionArray() {
    }
}
