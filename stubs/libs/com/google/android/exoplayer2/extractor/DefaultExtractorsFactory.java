// Stand-in for ExoPlayer 2.x's DefaultExtractorsFactory. The stand-in player decodes nothing,
// so there are no extractors to make.
package com.google.android.exoplayer2.extractor;

/**
 * Container formats an extractor media source may read; the stand-in keeps none.
 */
public class DefaultExtractorsFactory {

    /**
     * Creates the factory.
     */
    public DefaultExtractorsFactory() {
    }
}
