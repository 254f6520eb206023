/*
 * Plays an internet radio station's streams through ExoPlayer and falls back from one stream to
 * the next when playback fails. The static helpers broadcast intents scoped to this app's package,
 * and the instance's controlReceiver turns each one into play, resume, pause, stop or seek. play
 * and preparePlayback pick the highest-bitrate stream that has not failed and build an ICY-aware
 * source for it. On a player error the stream is reported to the API, marked as failed and the
 * next one is tried; when none are left, playback pauses and Callback.onPlayerError fires. The
 * playback state sits in one static field that the helpers and the instance share, and each change
 * is broadcast and passed to the Callback. A call-state listener pauses playback during phone
 * calls and resumes it afterwards.
 */
package com.norvemex.chadio.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.entity.Stream;
import com.norvemex.chadio.model.request.ReportStreamFailureRequest;
import com.norvemex.chadio.utility.L;
import com.norvemex.chadio.utility.SystemUtil;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.BaseMediaSource;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import java.util.ArrayList;
import java.util.List;

import saschpe.exoplayer2.ext.icy.IcyHttpDataSource;
import saschpe.exoplayer2.ext.icy.IcyHttpDataSourceFactory;

public class RadioPlayer {
    /**
     * Sent with no extras after each state change made by the instance, so receivers must read the
     * new state from getPlayerState.
     */
    public static final String ACTION_PLAYER_STATE_CHANGE = "RadioPlayer.ACTION_PLAYER_STATE_CHANGE";

    private static final String ACTION_PLAY = "RadioPlayer.ACTION_PLAY";
    private static final String ACTION_RADIO_RESUME = "RadioPlayer.ACTION_RADIO_RESUME";
    private static final String ACTION_PAUSE = "RadioPlayer.ACTION_PAUSE";
    private static final String ACTION_STOP = "RadioPlayer.ACTION_STOP";

    private static final String ACTION_SEEK = "RadioPlayer.ACTION_SEEK";

    private static final String EXTRA_RADIO = "RadioPlayer.EXTRA_RADIO";

    private static final String EXTRA_SEEK_TIME = "RadioPlayer.EXTRA_SEEK_TIME";


    /**
     * Static, so every instance and the static helpers share one value. The helpers set it before
     * their broadcast is handled, so it shows the requested state at once, and the instance sets
     * it again when it acts. The constructor resets it to STOPPED.
     */
    private static PlayerState currentState = PlayerState.STOPPED;

    private Context context;
    private Callback callback;
    private ExoPlayer player;
    private Radio radio;
    private List<Stream> streams;
    private Stream currentStream;
    /**
     * Streams of the current radio that raised a playback error since the last play or full reset.
     * selectBestStream skips them, and allStreamsFailed compares its size with streams. contains
     * matches entries using Stream.equals.
     */
    private List<Stream> failedStreams;
    private ApiManager apiManager;

    /**
     * True only while playback is paused because a call started. The call-state listener resumes
     * playback on idle only when this is set.
     */
    private boolean pausedByCall;

    private Player.EventListener playerEventListener = new Player.EventListener() {
        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        // Example with streams A, B and C: the first error marks A and prepares the best of B and
        // C. The next error marks that one, and the third makes failedStreams hold 3 of 3, so
        // playback pauses instead of retrying.
        @Override
        public void onPlayerError(ExoPlaybackException error) {
            reportStreamFailure();
            failedStreams.add(currentStream);
            if (allStreamsFailed()) {
                pausePlayback();
                callback.onPlayerError();
            } else {
                currentStream = selectBestStream();
                preparePlayback();
            }
        }

        @Override
        public void onPositionDiscontinuity(int reason) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }
    };

    private IcyHttpDataSource.IcyHeadersListener icyHeadersListener = new IcyHttpDataSource.IcyHeadersListener() {
        @Override
        public void onIcyHeaders(IcyHttpDataSource.IcyHeaders icyHeaders) {
            L.e("RadioPlayer", "IcyHeaders: " + icyHeaders);
        }
    };

    private IcyHttpDataSource.IcyMetadataListener icyMetadataListener = new IcyHttpDataSource.IcyMetadataListener() {
        @Override
        public void onIcyMetaData(IcyHttpDataSource.IcyMetadata icyMetadata) {
            L.e("RadioPlayer", "IcyMetadata: " + icyMetadata);
            // The ICY stream title goes to the callback exactly as the station sent it.
            String title = icyMetadata.getStreamTitle();

            callback.onMetadataReceive(title);
        }
    };

    private BroadcastReceiver controlReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the five actions registered in the constructor reach this receiver, so the
            // action is always one of them.
            String action = intent.getAction();
            if (action.equals(ACTION_PLAY)) {
                Radio radio = (Radio) intent.getSerializableExtra(EXTRA_RADIO);

                play(radio);
            } else if (action.equals(ACTION_RADIO_RESUME)) {
                resumePlayback();
            } else if (action.equals(ACTION_PAUSE)) {
                // A pause by the user during a call keeps the player paused after the call.
                pausedByCall = false;
                pausePlayback();
            } else if (action.equals(ACTION_STOP)) {
                stopPlayback();
            } else if (action.equals(ACTION_SEEK)) {
                // The extra holds seconds and ExoPlayer expects milliseconds: 30 becomes 30000. A
                // missing extra gives 0, the start.
                long seekTime = intent.getIntExtra(EXTRA_SEEK_TIME, 0) * 1000;

                seekToPosition(seekTime);
            }
        }
    };

    public static PlayerState getPlayerState() {
        return currentState;
    }

    /**
     * Each helper updates the shared state first, so getPlayerState changes before the receiver
     * runs. The package on the intent keeps the broadcast inside this app.
     */
    public static void pause(Context context) {
        currentState = PlayerState.PAUSED;
        Intent intent = new Intent(ACTION_PAUSE);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void play(Context context, Radio radio) {
        currentState = PlayerState.PLAYING;
        Intent intent = new Intent(ACTION_PLAY);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_RADIO, radio);
        context.sendBroadcast(intent);
    }

    public static void resume(Context context) {
        currentState = PlayerState.PLAYING;
        Intent intent = new Intent(ACTION_RADIO_RESUME);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * Leaves the shared state unchanged; seekTime is in seconds, converted by the receiver.
     */
    public static void seekTo(Context context, int seekTime) {
        Intent intent = new Intent(ACTION_SEEK);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_SEEK_TIME, seekTime);
        context.sendBroadcast(intent);
    }

    public static void stop(Context context) {
        currentState = PlayerState.STOPPED;
        Intent intent = new Intent(ACTION_STOP);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    /**
     * The static helpers only have an effect once an instance exists, because their broadcasts
     * reach only the receiver this constructor registers.
     */
    public RadioPlayer(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
        failedStreams = new ArrayList<>();

        apiManager = ApiManager.newInstance(context);
        currentState = PlayerState.STOPPED;
        apiManager.setAuthorizationToken(PreferenceHelper.getInstance(context).getToken());

        initPlayer();

        SystemUtil.addPhoneStateListener(context, mPhoneStateListener);
        // One receiver is registered under five filters; the single unregisterReceiver call in
        // stopPlayback removes all of them.
        ContextCompat.registerReceiver(context, controlReceiver, new IntentFilter(ACTION_PLAY), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, controlReceiver, new IntentFilter(ACTION_RADIO_RESUME), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, controlReceiver, new IntentFilter(ACTION_PAUSE), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, controlReceiver, new IntentFilter(ACTION_STOP), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(context, controlReceiver, new IntentFilter(ACTION_SEEK), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public PhoneStateListener mPhoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String phoneNumber) {
            // Ringing or off-hook pauses only a player that is PLAYING and records this in
            // pausedByCall. Idle resumes only when that flag is set, so a player that was paused
            // or stopped before the call stays that way.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (pausedByCall) {
                    pausedByCall = false;
                    resumePlayback();
                }
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK || state == TelephonyManager.CALL_STATE_RINGING) {
                if (currentState == PlayerState.PLAYING) {
                    pausedByCall = true;
                    pausePlayback();
                }
            }
        }
    };

    /**
     * Called once, from the constructor; stopPlayback releases this player and nothing creates
     * another.
     */
    private void initPlayer() {
        DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(context);

        AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory();
        DefaultTrackSelector trackSelector = new DefaultTrackSelector(trackSelectionFactory);
        DefaultLoadControl loadControl = new DefaultLoadControl();

        player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector, loadControl);

        player.addListener(playerEventListener);
    }

    /**
     * Picks the highest-bitrate stream not in failedStreams. Example with bitrates 64, 128, 96:
     * nothing failed gives 128, and with 128 failed it gives 96. A failed first stream is replaced
     * by the first usable one, which then competes on bitrate. When every stream has failed it
     * returns the first. streams must be non-empty.
     */
    private Stream selectBestStream() {
        Stream bestStream = streams.get(0);
        int maxBitrate = bestStream.getBitrate();
        // The first stream is only a fallback when it has already failed
        boolean bestFailed = failedStreams.contains(bestStream);

        for (int i = 1; i < streams.size(); i++) {
            Stream stream = streams.get(i);
            if (failedStreams.contains(stream)) {
                continue;
            }

            int bitrate = stream.getBitrate();

            if (bestFailed || bitrate > maxBitrate) {
                bestStream = stream;
                maxBitrate = bitrate;
                bestFailed = false;
            }
        }

        return bestStream;
    }

    /**
     * Compares counts only: with 3 streams it is true once failedStreams holds 3 entries.
     */
    private boolean allStreamsFailed() {
        return failedStreams.size() == streams.size();
    }

    /**
     * Keeps the prepared source. resumePlayback prepares a source again instead of just setting
     * playWhenReady back to true.
     */
    private void pausePlayback() {
        player.setPlayWhenReady(false);
        currentState = PlayerState.PAUSED;
        sendStateChangeBroadcast();
        callback.onPlayerPause();
    }

    /**
     * Always chooses the stream itself, so any currentStream the caller set is replaced by the
     * same rule.
     */
    private void preparePlayback() {
        currentStream = selectBestStream();

        Uri streamUri = Uri.parse(currentStream.getUrl());
        BaseMediaSource mediaSource;

        String userAgent = Util.getUserAgent(context, "Chadio");

        IcyHttpDataSourceFactory.Builder builder = new IcyHttpDataSourceFactory.Builder(userAgent);
        IcyHttpDataSourceFactory icyHttpDataSourceFactory = builder
                .setIcyHeadersListener(icyHeadersListener)
                .setIcyMetadataChangeListener(icyMetadataListener)
                .build();

        // The ICY factory does the HTTP reads, so the header and metadata listeners fire for
        // whichever stream is prepared.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, null, icyHttpDataSourceFactory);

        // HLS streams get a playlist-based source; every other stream is read progressively with
        // the default extractors.
        if (currentStream.isHls()) {
            mediaSource = new HlsMediaSource.Factory(dataSourceFactory)
                    .createMediaSource(streamUri);
        } else {
            mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory)
                    .setExtractorsFactory(new DefaultExtractorsFactory())
                    .createMediaSource(streamUri);
        }

        player.prepare(mediaSource);
        // Playback starts once enough is buffered; load or decode errors arrive in onPlayerError.
        player.setPlayWhenReady(true);
    }

    private void resumePlayback() {
        // As in play, a radio without streams has nothing to resume.
        if (streams == null || streams.isEmpty()) {
            return;
        }

        // When every stream has failed, the list is cleared so that a resume tries them all again,
        // starting from the highest bitrate.
        if (allStreamsFailed()) {
            failedStreams.clear();
        }

        preparePlayback();

        currentState = PlayerState.PLAYING;
        sendStateChangeBroadcast();
        callback.onPlayerStart();
    }

    private void sendStateChangeBroadcast() {
        Intent intent = new Intent(ACTION_PLAYER_STATE_CHANGE);
        context.sendBroadcast(intent);
    }

    /**
     * Runs before the stream is added to failedStreams, so currentStream is still the stream that
     * just failed.
     */
    private void reportStreamFailure() {
        ReportStreamFailureRequest request = new ReportStreamFailureRequest();
        request.setStreamId(currentStream.getId());

        apiManager.send(request);
    }

    /**
     * Releases the player and drops the receiver and call listener, so this instance cannot play
     * again and the static helpers stop reaching it.
     */
    private void stopPlayback() {
        player.stop();
        player.release();
        context.unregisterReceiver(controlReceiver);
        SystemUtil.removePhoneStateListener(context, mPhoneStateListener);

        currentState = PlayerState.STOPPED;
        sendStateChangeBroadcast();
        callback.onPlayerStop();
    }

    /**
     * Clears failures left from the previous radio. A radio with no streams returns here without
     * changing the state or calling the callback.
     */
    public void play(Radio radio) {
        failedStreams.clear();

        this.radio = radio;
        streams = this.radio.getStreams();

        if (streams == null || streams.isEmpty()) {
            return;
        }

        currentStream = selectBestStream();

        if (allStreamsFailed()) {
            failedStreams.clear();
        }

        preparePlayback();

        currentState = PlayerState.PLAYING;
        sendStateChangeBroadcast();
        callback.onPlayerStart();
    }

    private void seekToPosition(long position) {
        player.seekTo(position);
    }

    /**
     * onPlayerError comes only after every stream of the radio has failed; single failures are
     * retried silently.
     */
    public interface Callback {
        void onPlayerStart();
        void onPlayerStop();
        void onPlayerPause();
        void onPlayerError();

        void onMetadataReceive(String metadata);
    }
}
