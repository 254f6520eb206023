// Stand-in for ExoPlayer 2.x's ExoPlayer (the player ExoPlayerFactory makes). Audio output is a
// device, so it plays no sound: prepare opens the media source's stream through the data source
// that source was given, on a background thread, and keeps reading (and dropping) the bytes while
// play-when-ready is set, so everything the data source reports on the way (ICY metadata) keeps
// flowing. It moves through STATE_BUFFERING, STATE_READY (first bytes read) and STATE_ENDED (end
// of stream), or reports an ExoPlaybackException on an IO error, to listeners on the looper of
// the thread that created it.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A player of one media source at a time.
 */
public class ExoPlayer implements Player {

    private static final int BUFFER_SIZE = 8 * 1024;
    private static final int LOADING_STARTED = -1;
    private static final int LOADING_STOPPED = -2;

    private final Handler handler;
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
    private final Object playLock = new Object();

    /** Written on the player's thread under playLock; read by the loading thread. */
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private Load load;
    private boolean released;

    ExoPlayer(Context context) {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /**
     * Prepares the player to play {@code mediaSource}, closing any source prepared before. The
     * stream is opened at once on a background thread; its bytes are read while play-when-ready
     * is set.
     *
     * @param mediaSource The media to play.
     */
    public void prepare(BaseMediaSource mediaSource) {
        cancelLoad();
        load = new Load(mediaSource);
        setPlaybackState(STATE_BUFFERING);
        load.start();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        synchronized (playLock) {
            if (this.playWhenReady == playWhenReady) {
                return;
            }
            this.playWhenReady = playWhenReady;
            playLock.notifyAll();
        }
        dispatchStateChanged();
    }

    /**
     * A live stream cannot be seeked, so this only reports the seek as handled.
     *
     * @param positionMs The position in milliseconds.
     */
    @Override
    public void seekTo(long positionMs) {
        // The position is ignored and only onSeekProcessed is reported, while ExoPlayer moves
        // playback there.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onSeekProcessed();
                }
            }
        });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void stop() {
        cancelLoad();
        setPlaybackState(STATE_IDLE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void release() {
        cancelLoad();
        released = true;
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private void cancelLoad() {
        if (load != null) {
            load.cancel();
            load = null;
        }
    }

    private void setPlaybackState(int state) {
        if (playbackState != state) {
            playbackState = state;
            dispatchStateChanged();
        }
    }

    private void dispatchStateChanged() {
        final boolean playWhenReady = this.playWhenReady;
        final int state = playbackState;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onPlayerStateChanged(playWhenReady, state);
                }
            }
        });
    }

    private void dispatchLoadingChanged(final boolean isLoading) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onLoadingChanged(isLoading);
                }
            }
        });
    }

    private void dispatchError(final ExoPlaybackException error) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                for (EventListener listener : listeners) {
                    listener.onPlayerError(error);
                }
            }
        });
    }

    /**
     * Reads one media source on its own thread and hands what happens to the player's thread,
     * where it is dropped if the player has moved on to another load since.
     */
    private final class Load extends Thread {

        private final BaseMediaSource mediaSource;
        private volatile boolean canceled;
        private volatile DataSource dataSource;

        Load(BaseMediaSource mediaSource) {
            super("ExoPlayer:Load");
            // A live stream never ends by itself, so a forgotten load must not keep the process up.
            setDaemon(true);
            this.mediaSource = mediaSource;
        }

        @Override
        public void run() {
            DataSource source = mediaSource.getDataSourceFactory().createDataSource();
            dataSource = source;
            byte[] buffer = new byte[BUFFER_SIZE];
            boolean opened = false;
            try {
                if (canceled) {
                    return;
                }
                source.open(new DataSpec(mediaSource.getUri()));
                opened = true;
                onPlayerThread(LOADING_STARTED, null);
                boolean readAny = false;
                while (awaitPlayWhenReady()) {
                    // The bytes are dropped here, while ExoPlayer decodes them and plays them
                    // through its renderers.
                    int read = source.read(buffer, 0, buffer.length);
                    if (read == C.RESULT_END_OF_INPUT) {
                        onPlayerThread(STATE_ENDED, null);
                        break;
                    }
                    // READY comes with the first bytes read, while ExoPlayer waits until its
                    // renderers have enough media buffered.
                    if (!readAny && read > 0) {
                        readAny = true;
                        onPlayerThread(STATE_READY, null);
                    }
                }
            } catch (IOException e) {
                if (!canceled) {
                    onPlayerThread(STATE_IDLE, e);
                }
            } finally {
                closeQuietly(source);
                if (opened) {
                    onPlayerThread(LOADING_STOPPED, null);
                }
            }
        }

        /**
         * Ends the load: a blocked read is ended by closing the data source from this thread.
         */
        void cancel() {
            canceled = true;
            synchronized (playLock) {
                playLock.notifyAll();
            }
            DataSource source = dataSource;
            if (source != null) {
                closeQuietly(source);
            }
        }

        /**
         * Waits while play-when-ready is off, as a full buffer would stop a real player reading.
         *
         * @return False once the load is canceled.
         */
        private boolean awaitPlayWhenReady() {
            synchronized (playLock) {
                while (!playWhenReady && !canceled) {
                    try {
                        playLock.wait();
                    } catch (InterruptedException e) {
                        return false;
                    }
                }
            }
            return !canceled;
        }

        /**
         * Hands an event of this load to the player's thread, which drops it if the player has
         * been released or has moved on to another load.
         *
         * @param event A {@code STATE_*} constant to move to, or LOADING_STARTED/LOADING_STOPPED.
         * @param error The failure that moves the player to STATE_IDLE, or null.
         */
        private void onPlayerThread(final int event, final IOException error) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (released || load != Load.this || canceled) {
                        return;
                    }
                    if (event == LOADING_STARTED || event == LOADING_STOPPED) {
                        dispatchLoadingChanged(event == LOADING_STARTED);
                        return;
                    }
                    setPlaybackState(event);
                    if (error != null) {
                        dispatchError(new ExoPlaybackException(error));
                    }
                }
            });
        }
    }

    private static void closeQuietly(DataSource source) {
        try {
            source.close();
        } catch (IOException ignored) {
            // Closing is best effort: the stream is being dropped.
        }
    }
}
