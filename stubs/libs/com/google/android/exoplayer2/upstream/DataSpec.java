// Stand-in for ExoPlayer 2.x's DataSpec: what a DataSource is asked to open (the whole resource
// at a URI; the stand-in player never asks for a range).
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

/**
 * Names the data to read.
 */
public final class DataSpec {

    /** The resource to read. */
    public final Uri uri;

    /**
     * Names the whole resource at {@code uri}.
     *
     * @param uri The resource.
     */
    public DataSpec(Uri uri) {
        this.uri = uri;
    }
}
