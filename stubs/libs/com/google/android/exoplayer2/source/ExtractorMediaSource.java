// Stand-in for ExoPlayer 2.x's ExtractorMediaSource (progressive media such as an Icecast/
// SHOUTcast MP3 or AAC stream) and its Factory.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Progressive media read from start to end through one data source.
 */
public final class ExtractorMediaSource extends BaseMediaSource {

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    /**
     * Makes {@link ExtractorMediaSource}s that read through one data source factory.
     */
    public static final class Factory {

        private final DataSource.Factory dataSourceFactory;

        /**
         * @param dataSourceFactory Factory of the data sources that read the media.
         */
        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        /**
         * Sets the container formats to read; the stand-in decodes nothing, so it keeps none.
         *
         * @param extractorsFactory The formats.
         * @return This factory.
         */
        public Factory setExtractorsFactory(DefaultExtractorsFactory extractorsFactory) {
            // Ignores the extractors factory; ExoPlayer uses it to parse the container.
            return this;
        }

        /**
         * Creates a source for one URI.
         *
         * @param uri The media's URI.
         * @return The source.
         */
        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
