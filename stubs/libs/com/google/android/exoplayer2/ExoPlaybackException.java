// Stand-in for ExoPlayer 2.x's ExoPlaybackException: the error the stand-in player reports to
// Player.EventListener.onPlayerError when its stream cannot be opened or read.
package com.google.android.exoplayer2;

import java.io.IOException;

/**
 * A playback failure, caused by the source's {@link IOException}.
 */
public final class ExoPlaybackException extends Exception {

    ExoPlaybackException(IOException cause) {
        // Has no type or getSourceException, unlike ExoPlayer's; the IOException is reachable only
        // as the cause.
        super(cause);
    }
}
