// Stand-in for ExoPlayer 2.x's PlaybackParameters. Only named in a Player.EventListener method;
// the stand-in player never changes speed or pitch, so it never reports one.
package com.google.android.exoplayer2;

/**
 * Playback speed and pitch (never reported by the stand-in player).
 */
public final class PlaybackParameters {

    private PlaybackParameters() {
    }
}
