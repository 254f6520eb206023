// Stand-in for ExoPlayer 2.x's HlsMediaSource and its Factory. The stand-in player decodes
// nothing, so an HLS source reads its URI (the playlist) through its data source like an
// extractor source does.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

/**
 * HLS media, read from its playlist URI through one data source.
 */
public final class HlsMediaSource extends BaseMediaSource {

    private HlsMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        super(uri, dataSourceFactory);
    }

    /**
     * Makes {@link HlsMediaSource}s that read through one data source factory.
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
         * Creates a source for one playlist URI.
         *
         * @param uri The playlist's URI.
         * @return The source.
         */
        public HlsMediaSource createMediaSource(Uri uri) {
            // Reads only the playlist bytes; ExoPlayer parses it and loads its segments.
            return new HlsMediaSource(uri, dataSourceFactory);
        }
    }
}
