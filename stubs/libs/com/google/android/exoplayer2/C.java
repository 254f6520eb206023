// Stand-in for ExoPlayer 2.x's C: the two constants the stand-in data sources and player use.
package com.google.android.exoplayer2;

/**
 * Constants shared by the player and its data sources.
 */
public final class C {

    /** Returned by {@code DataSource.read} when the stream has ended. */
    public static final int RESULT_END_OF_INPUT = -1;

    /** Returned by {@code DataSource.open} when the stream's length is not known. */
    public static final long LENGTH_UNSET = -1;

    private C() {
    }
}
