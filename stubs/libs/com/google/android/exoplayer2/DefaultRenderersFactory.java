// Stand-in for ExoPlayer 2.x's DefaultRenderersFactory. Audio output is a device, so the
// stand-in player renders nothing and this holds nothing.
package com.google.android.exoplayer2;

import android.content.Context;

/**
 * Renderers handed to {@link ExoPlayerFactory}; the stand-in player plays no sound.
 */
public class DefaultRenderersFactory {

    /**
     * Creates the factory.
     *
     * @param context Context the renderers would use.
     */
    public DefaultRenderersFactory(Context context) {
    }
}
