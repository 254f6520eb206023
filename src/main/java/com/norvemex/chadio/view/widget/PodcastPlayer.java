/*
 * Plays podcast episode audio through one MediaPlayer, driven by in-app broadcasts. The static
 * methods send action intents, and the receiver registered by each constructed instance turns them
 * into play, pause, resume, stop, seek and speed changes. State lives in a static field that
 * pause, play, resume and stop set before their broadcast is handled. Seeks made before
 * preparation are kept in pendingPosition and applied once the player is prepared. While running,
 * a handler writes the position into the active episode every second, and a phone-state listener
 * pauses for calls and resumes afterwards.
 */
package com.norvemex.chadio.view.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import androidx.core.content.ContextCompat;

import com.norvemex.chadio.constant.PlaybackSpeed;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.utility.SystemUtil;

import java.io.IOException;

public class PodcastPlayer {
    /**
     * Told about each action after the player applies it; play calls onPlay before preparation
     * starts.
     */
    public interface Callback {
        void onStop();
        void onPlay();
        void onPause();
        void onSeek();
        void onForward();
        void onBackward();
    }

    public static final String ACTION_PLAYER_STATE_CHANGE = "PodcastPlayer.ACTION_PLAYER_STATE_CHANGE";
    public static final String ACTION_PLAYER_POSITION_CHANGE = "PodcastPlayer.ACTION_PLAYER_POSITION_CHANGE";

    /**
     * The last constructed player, which getCurrentPosition reads through.
     */
    private static PodcastPlayer instance;
    /**
     * Shared by all callers through getPlayerState, which the play/pause button reads.
     */
    private static PlayerState state = PlayerState.STOPPED;

    private MediaPlayer mediaPlayer;
    private Context context;
    private Callback callback;
    /**
     * Set only when a call pauses playing audio, and cleared by a user pause so that the end of
     * the call does not resume playback.
     */
    private boolean pausedByCall;
    /**
     * False from play or stop until onPrepared; while it is false, seeks update pendingPosition.
     */
    private boolean prepared;
    /**
     * Milliseconds; it is applied with seekTo in onPrepared.
     */
    private int pendingPosition;

    public PodcastPlayer(Context context, Callback callback) {
        instance = this;
        this.context = context;
        this.callback = callback;
        mediaPlayer = new MediaPlayer();
        SystemUtil.addPhoneStateListener(this.context, phoneStateListener);
        // Each action gets its own filter but goes to the same actionReceiver.
        registerActionReceiver("PodcastPlayer.ACTION_PLAY");
        registerActionReceiver("PodcastPlayer.ACTION_RESUME");
        registerActionReceiver("PodcastPlayer.ACTION_PAUSE");
        registerActionReceiver("PodcastPlayer.ACTION_STOP");
        registerActionReceiver("PodcastPlayer.ACTION_FORWARD");
        registerActionReceiver("PodcastPlayer.ACTION_BACKWARD");
        registerActionReceiver("PodcastPlayer.ACTION_SEEK");
        registerActionReceiver("PodcastPlayer.ACTION_SET_PLAYBACK_SPEED");
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    private void registerActionReceiver(String action) {
        IntentFilter filter = new IntentFilter(action);

        // On older versions ContextCompat applies the not-exported flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(actionReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            ContextCompat.registerReceiver(context, actionReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    public static void backward(Context context) {
        Intent intent = new Intent("PodcastPlayer.ACTION_BACKWARD");
        context.sendBroadcast(intent);
    }

    public static void forward(Context context) {
        Intent intent = new Intent("PodcastPlayer.ACTION_FORWARD");
        context.sendBroadcast(intent);
    }

    /**
     * Returns whole seconds, or 0 when no player has been constructed.
     */
    public static int getCurrentPosition(Context context) {
        PodcastPlayer instance = getInstance();
        return instance != null ? instance.getPositionSeconds() : 0;
    }

    public static PodcastPlayer getInstance() {
        return instance;
    }

    public static PlayerState getPlayerState() {
        return state;
    }

    /**
     * Setting the state before sending means getPlayerState reflects the request even before the
     * receiver runs.
     */
    public static void pause(Context context) {
        state = PlayerState.PAUSED;
        Intent intent = new Intent("PodcastPlayer.ACTION_PAUSE");
        context.sendBroadcast(intent);
    }

    public static void play(Context context, Episode episode) {
        state = PlayerState.PLAYING;
        Intent intent = new Intent("PodcastPlayer.ACTION_PLAY");
        intent.putExtra("PodcastPlayer.EXTRA_EPISODE", episode);
        context.sendBroadcast(intent);
    }

    public static void resume(Context context) {
        state = PlayerState.PLAYING;
        Intent intent = new Intent("PodcastPlayer.ACTION_RESUME");
        context.sendBroadcast(intent);
    }

    /**
     * Seconds; the receiver converts them to milliseconds.
     */
    public static void seekTo(Context context, int seconds) {
        Intent intent = new Intent("PodcastPlayer.ACTION_SEEK");
        intent.putExtra("PodcastPlayer.EXTRA_SEEK_TIME", seconds);
        context.sendBroadcast(intent);
    }

    /**
     * The intent carries no speed, because the receiver rereads the speed preference.
     */
    public static void setPlaybackSpeed(Context context) {
        Intent intent = new Intent("PodcastPlayer.ACTION_SET_PLAYBACK_SPEED");
        context.sendBroadcast(intent);
    }

    public static void stop(Context context) {
        state = PlayerState.STOPPED;
        Intent intent = new Intent("PodcastPlayer.ACTION_STOP");
        context.sendBroadcast(intent);
    }

    private void seekForward() {
        // Skips 30 s ahead of the current position; before prepare, of the pending one.
        int position = (prepared ? mediaPlayer.getCurrentPosition() : pendingPosition) + 30000;
        // Example: a pendingPosition of 5000 ms before preparation becomes 35000 ms, which
        // onPrepared seeks to.
        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            pendingPosition = position;
        }
        notifyPosition();
        callback.onForward();
    }

    private int getPositionSeconds() {
        // Integer division truncates, so 65999 ms reads as 65 s.
        return prepared ? (mediaPlayer.getCurrentPosition() / 1000) : (pendingPosition / 1000);
    }

    private void pausePlayback() {
        // Checked so that pausing before preparation or after completion only changes the state.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

        state = PlayerState.PAUSED;
        broadcastStateChange();
        // Ends the once-per-second position updates while paused.
        positionHandler.removeMessages(0);
        callback.onPause();
    }

    private void resumePlayback() {
        Episode episode = PodcastPlayerService.getEpisode();
        // A completed episode restarts through play, which resets pendingPosition to 0.
        boolean isDonePlaying = episode != null && episode.isCompleted();

        if (isDonePlaying) {
            play(episode);
        } else {
            // Before preparation only the state changes; onPrepared then starts playback because
            // the state is PLAYING.
            if (prepared) {
                mediaPlayer.start();
            }

            state = PlayerState.PLAYING;
            applyPlaybackSpeed();
            broadcastStateChange();
            // Removing before sending keeps a single position loop running.
            positionHandler.removeMessages(0);
            positionHandler.sendEmptyMessageDelayed(0, 1000);
            callback.onPlay();
        }
    }

    private void notifyPosition() {
        Episode episode = PodcastPlayerService.getEpisode();

        if (episode != null) {
            // Stores the position in seconds on the service's episode, then broadcasts so that
            // views can re-read it.
            episode.setListenedDuration(getPositionSeconds());
            context.sendBroadcast(new Intent(ACTION_PLAYER_POSITION_CHANGE));
        }
    }

    private void broadcastStateChange() {
        context.sendBroadcast(new Intent(ACTION_PLAYER_STATE_CHANGE));
    }

    private void applyPlaybackSpeed() {
        // PlaybackParams needs API 23 or later. The speed is applied only when playing and
        // prepared; otherwise it waits for onPrepared or the next resume.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (state == PlayerState.PLAYING && prepared) {
                PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
                PlaybackSpeed playbackSpeed = preferenceHelper.getPlaybackSpeed();
                PlaybackParams playbackParams = new PlaybackParams();
                playbackParams.setSpeed(playbackSpeed.getSpeed());
                mediaPlayer.setPlaybackParams(playbackParams);
            }
        }
    }

    private void stopPlayback() {
        // Releasing the MediaPlayer and unregistering the receiver and phone listener leave this
        // object unable to play or to receive actions again.
        prepared = false;

        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.release();
        state = PlayerState.STOPPED;
        broadcastStateChange();
        context.unregisterReceiver(actionReceiver);
        SystemUtil.removePhoneStateListener(context, phoneStateListener);
        positionHandler.removeMessages(0);
        callback.onStop();
    }

    private void seekBackward() {
        // Example: at 7000 ms, going back 10 s gives -3000, which is clamped to 0.
        int position = (prepared ? mediaPlayer.getCurrentPosition() : pendingPosition) - 10000;

        if (position < 0) {
            position = 0;
        }

        if (prepared) {
            mediaPlayer.seekTo(position);
        } else {
            pendingPosition = position;
        }
        notifyPosition();
        callback.onBackward();
    }

    private void seekToMillis(int millis) {
        if (prepared) {
            mediaPlayer.seekTo(millis);
        } else {
            pendingPosition = millis;
        }

        notifyPosition();
        callback.onSeek();
    }

    /**
     * Each message broadcasts the position and schedules the next one 1 s later; removeMessages(0)
     * ends the loop.
     */
    private Handler positionHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            notifyPosition();
            positionHandler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    public void play(Episode episode) {
        prepared = false;
        // A completed episode starts at 0; otherwise the listened seconds are used, so 125 s
        // becomes 125000 ms.
        pendingPosition = episode.isCompleted() ? 0 : (episode.getListenedDuration() * 1000);
        // Set before preparation so that onPrepared starts playback unless a pause arrives first.
        state = PlayerState.PLAYING;
        broadcastStateChange();
        callback.onPlay();

        try {
            positionHandler.removeMessages(0);
            // reset returns a previously used player to idle so that setDataSource can be called
            // again.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(context, Uri.parse(episode.getAudio()));
            mediaPlayer.prepareAsync();
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    applyPlaybackSpeed();

                    // If paused before preparation, the player is prepared and seeks to
                    // pendingPosition but does not start.
                    if (state == PlayerState.PLAYING) {
                        mp.start();
                    }

                    mp.seekTo(pendingPosition);
                    // Starts the once-per-second position loop.
                    positionHandler.sendEmptyMessage(0);
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
            // A failed setDataSource leaves the player paused and broadcasts that state.
            pausePlayback();
        }
    }

    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            // Completion is handled as a pause, so listeners see PAUSED.
            pausePlayback();
        }
    };

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            if (action.equals("PodcastPlayer.ACTION_PLAY")) {
                // The episode arrives through Java serialization in the intent extras.
                Episode episode = (Episode) intent.getSerializableExtra("PodcastPlayer.EXTRA_EPISODE");
                play(episode);
            } else if (action.equals("PodcastPlayer.ACTION_RESUME")) {
                resumePlayback();
            } else if (action.equals("PodcastPlayer.ACTION_PAUSE")) {
                // A pause by the user during a call keeps the player paused after the call.
                pausedByCall = false;
                pausePlayback();
            } else if (action.equals("PodcastPlayer.ACTION_STOP")) {
                stopPlayback();
            } else if (action.equals("PodcastPlayer.ACTION_FORWARD")) {
                seekForward();
            } else if (action.equals("PodcastPlayer.ACTION_BACKWARD")) {
                seekBackward();
            } else if (action.equals("PodcastPlayer.ACTION_SEEK")) {
                int seconds = intent.getIntExtra("PodcastPlayer.EXTRA_SEEK_TIME", 0);
                // A missing extra gives 0 and so seeks to the start.
                seekToMillis(seconds * 1000);
            } else if (action.equals("PodcastPlayer.ACTION_SET_PLAYBACK_SPEED")) {
                applyPlaybackSpeed();
            }
        }
    };

    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Resumes only when a call caused the pause.
            if (state == TelephonyManager.CALL_STATE_IDLE) {
                if (pausedByCall) {
                    pausedByCall = false;
                    resumePlayback();
                }
            } else if ((state == TelephonyManager.CALL_STATE_OFFHOOK) || (state == TelephonyManager.CALL_STATE_RINGING)) {
                // Qualified because the parameter named state shadows the static field.
                if (PodcastPlayer.state == PlayerState.PLAYING) {
                    pausedByCall = true;
                    pausePlayback();
                }
            }
        }
    };
}
