// Stand-in for ExoPlayer 2.x's Player: the playback states, the listener interface the app
// implements, and the controls the app calls.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

/**
 * A media player.
 */
public interface Player {

    /** Nothing is prepared, or playback stopped or failed. */
    int STATE_IDLE = 1;

    /** The media is being opened and no data has been read yet. */
    int STATE_BUFFERING = 2;

    /** Data is arriving; the player plays while play-when-ready is set. */
    int STATE_READY = 3;

    /** The media has ended. */
    int STATE_ENDED = 4;

    /**
     * Receives the player's events, on the thread the player was created on.
     */
    interface EventListener {

        /**
         * The timeline changed (the stand-in player never reports this).
         *
         * @param timeline The new timeline.
         * @param manifest The new manifest.
         * @param reason Why it changed.
         */
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        /**
         * The tracks changed (the stand-in player never reports this).
         *
         * @param trackGroups The available tracks.
         * @param trackSelections The selected tracks.
         */
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

        /**
         * The player started or stopped reading its source.
         *
         * @param isLoading Whether it is reading.
         */
        void onLoadingChanged(boolean isLoading);

        /**
         * The playback state or play-when-ready changed.
         *
         * @param playWhenReady Whether the player plays once ready.
         * @param playbackState One of the {@code STATE_*} constants.
         */
        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        /**
         * The repeat mode changed (the stand-in player never reports this).
         *
         * @param repeatMode The new mode.
         */
        void onRepeatModeChanged(int repeatMode);

        /**
         * Shuffling was switched (the stand-in player never reports this).
         *
         * @param shuffleModeEnabled Whether shuffling is on.
         */
        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        /**
         * Playback failed; the player is then idle.
         *
         * @param error The failure.
         */
        void onPlayerError(ExoPlaybackException error);

        /**
         * The position jumped (the stand-in player never reports this).
         *
         * @param reason Why it jumped.
         */
        void onPositionDiscontinuity(int reason);

        /**
         * Speed or pitch changed (the stand-in player never reports this).
         *
         * @param playbackParameters The new parameters.
         */
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        /**
         * A seek requested through {@link #seekTo(long)} has been handled.
         */
        void onSeekProcessed();
    }

    /**
     * Adds a listener of the player's events.
     *
     * @param listener The listener.
     */
    void addListener(EventListener listener);

    /**
     * Sets whether the player plays once it is ready.
     *
     * @param playWhenReady Whether to play.
     */
    void setPlayWhenReady(boolean playWhenReady);

    /**
     * Seeks to a position in the media.
     *
     * @param positionMs The position in milliseconds.
     */
    void seekTo(long positionMs);

    /**
     * Stops playback and closes the source; the player is then idle and may be prepared again.
     */
    void stop();

    /**
     * Releases the player; it must not be used afterwards and reports nothing more.
     */
    void release();
}
