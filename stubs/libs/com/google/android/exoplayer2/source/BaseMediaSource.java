// Stand-in for ExoPlayer 2.x's BaseMediaSource: the media a player is prepared with. Here it is a
// stream URI plus the data source factory that reads it; the stand-in player opens one data
// source from the factory per prepare.
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Media read from one URI through data sources of one factory.
 */
public abstract class BaseMediaSource {

    /**
     * Unlike ExoPlayer's, this base holds the URI and factory.
     */
    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    /**
     * @param uri The media's URI.
     * @param dataSourceFactory Factory of the data sources that read it.
     */
    protected BaseMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    /**
     * @return The media's URI, which the player opens.
     */
    public final Uri getUri() {
        return uri;
    }

    /**
     * @return The factory the player makes its data source from.
     */
    public final DataSource.Factory getDataSourceFactory() {
        return dataSourceFactory;
    }
}
