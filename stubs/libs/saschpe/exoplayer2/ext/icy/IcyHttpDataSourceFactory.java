// Stand-in for saschpe's exoplayer2-ext-icy IcyHttpDataSourceFactory (and its Builder): makes the
// IcyHttpDataSources that read radio streams and report their ICY headers and metadata.
package saschpe.exoplayer2.ext.icy;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.upstream.DataSource;

/**
 * Makes {@link IcyHttpDataSource}s that share one user agent and one pair of listeners.
 */
public final class IcyHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;
    private final IcyHttpDataSource.IcyHeadersListener icyHeadersListener;
    private final IcyHttpDataSource.IcyMetadataListener icyMetadataListener;
    private final Handler listenerHandler;

    private IcyHttpDataSourceFactory(Builder builder, Handler listenerHandler) {
        this.userAgent = builder.userAgent;
        this.icyHeadersListener = builder.icyHeadersListener;
        this.icyMetadataListener = builder.icyMetadataListener;
        this.listenerHandler = listenerHandler;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public IcyHttpDataSource createDataSource() {
        return new IcyHttpDataSource(userAgent, icyHeadersListener, icyMetadataListener, listenerHandler);
    }

    /**
     * Builds an {@link IcyHttpDataSourceFactory}.
     */
    public static final class Builder {

        private final String userAgent;
        private IcyHttpDataSource.IcyHeadersListener icyHeadersListener;
        private IcyHttpDataSource.IcyMetadataListener icyMetadataListener;

        /**
         * @param userAgent User agent sent with every stream request.
         */
        public Builder(String userAgent) {
            this.userAgent = userAgent;
        }

        /**
         * @param icyHeadersListener Told the ICY headers of each stream opened.
         * @return This builder.
         */
        public Builder setIcyHeadersListener(IcyHttpDataSource.IcyHeadersListener icyHeadersListener) {
            this.icyHeadersListener = icyHeadersListener;
            return this;
        }

        /**
         * @param icyMetadataListener Told each ICY metadata block read from a stream.
         * @return This builder.
         */
        public Builder setIcyMetadataChangeListener(IcyHttpDataSource.IcyMetadataListener icyMetadataListener) {
            this.icyMetadataListener = icyMetadataListener;
            return this;
        }

        /**
         * Builds the factory. Its sources call the listeners on the looper of the thread that
         * calls this (the main looper if that thread has none).
         *
         * @return The factory.
         */
        public IcyHttpDataSourceFactory build() {
            Looper looper = Looper.myLooper();
            return new IcyHttpDataSourceFactory(this, new Handler(looper != null ? looper : Looper.getMainLooper()));
        }
    }
}
