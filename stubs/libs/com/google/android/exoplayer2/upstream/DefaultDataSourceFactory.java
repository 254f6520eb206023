// Stand-in for ExoPlayer 2.x's DefaultDataSourceFactory. Radio streams are network URIs, so it
// hands out the data sources of the base (HTTP) factory it wraps.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

/**
 * Makes data sources through a base factory that reads network URIs.
 */
public class DefaultDataSourceFactory implements DataSource.Factory {

    private final DataSource.Factory baseDataSourceFactory;

    /**
     * Creates the factory.
     *
     * @param context Context; not needed for network URIs.
     * @param listener Transfer listener; not used (the app passes null).
     * @param baseDataSourceFactory Factory of the sources that read network URIs.
     */
    public DefaultDataSourceFactory(Context context, Object listener, DataSource.Factory baseDataSourceFactory) {
        this.baseDataSourceFactory = baseDataSourceFactory;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public DataSource createDataSource() {
        // Network only; ExoPlayer's also reads file and asset URIs.
        return baseDataSourceFactory.createDataSource();
    }
}
