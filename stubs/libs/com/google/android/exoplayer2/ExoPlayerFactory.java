// Stand-in for ExoPlayer 2.x's ExoPlayerFactory: makes the stand-in player.
package com.google.android.exoplayer2;

import android.content.Context;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

/**
 * Creates players.
 */
public final class ExoPlayerFactory {

    private ExoPlayerFactory() {
    }

    /**
     * Creates a player whose listeners are called on the calling thread's looper (the main
     * looper if the thread has none).
     *
     * @param context Context.
     * @param renderersFactory Renderers (the stand-in plays no sound).
     * @param trackSelector Track selector.
     * @param loadControl Buffering policy.
     * @return The player.
     */
    public static ExoPlayer newSimpleInstance(Context context, DefaultRenderersFactory renderersFactory,
                                              DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        // Ignores renderers, selector and load control, unlike ExoPlayer.
        return new ExoPlayer(context);
    }
}
