// Stand-in for ExoPlayer 2.x's DataSource: a readable stream the player opens, reads and closes,
// and the Factory a media source makes one from for each load.
package com.google.android.exoplayer2.upstream;

import java.io.IOException;

/**
 * A source of bytes read by the player.
 */
public interface DataSource {

    /**
     * Makes data sources.
     */
    interface Factory {

        /**
         * Creates a new, unopened data source.
         *
         * @return The data source.
         */
        DataSource createDataSource();
    }

    /**
     * Opens the source to read the data that {@code dataSpec} names.
     *
     * @param dataSpec What to read.
     * @return The number of bytes that can be read, or {@code C.LENGTH_UNSET} if unknown.
     * @throws IOException If the source cannot be opened.
     */
    long open(DataSpec dataSpec) throws IOException;

    /**
     * Reads up to {@code readLength} bytes into {@code buffer}, blocking until at least one byte
     * is there or the data has ended.
     *
     * @param buffer Where the bytes go.
     * @param offset Offset in {@code buffer} of the first byte.
     * @param readLength The most bytes to read.
     * @return The number of bytes read, or {@code C.RESULT_END_OF_INPUT} at the end.
     * @throws IOException If reading fails.
     */
    int read(byte[] buffer, int offset, int readLength) throws IOException;

    /**
     * Closes the source. It may be called from another thread to end a blocked read, and more
     * than once.
     *
     * @throws IOException If closing fails.
     */
    void close() throws IOException;
}
