/*
 * Hosts the app's media session and runs one playback engine at a time, either radio or podcast,
 * as a started foreground service. The static start methods send an action intent; onStartCommand
 * stops the engine of the other mode, builds a fresh engine around the shared session and hands it
 * the item to play. Session transport controls are routed to whichever mode is started. Two
 * broadcast receivers watch player state changes and call stopSelf once the active player reports
 * STOPPED and the other mode is not running. The static instance lets other classes ask which mode
 * is active without binding.
 */
package com.norvemex.chadio.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.media.MediaBrowserCompat;
import android.support.v4.media.session.MediaSessionCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.media.MediaBrowserServiceCompat;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;

import java.util.ArrayList;
import java.util.List;

public class MediaPlayerService extends MediaBrowserServiceCompat {

    /**
     * These actions and extras define the two start requests that onStartCommand dispatches on;
     * the extras carry Serializable entities that are read back with getSerializableExtra.
     */
    private static final String ACTION_START_FOR_RADIO =
            "MediaPlayerService.ACTION_START_FOR_RADIO";
    private static final String ACTION_START_FOR_PODCAST =
            "MediaPlayerService.ACTION_START_FOR_PODCAST";
    private static final String EXTRA_RADIO = "MediaPlayerService.EXTRA_RADIO";
    private static final String EXTRA_PODCAST = "MediaPlayerService.EXTRA_PODCAST";
    private static final String EXTRA_EPISODE = "MediaPlayerService.EXTRA_EPISODE";

    /**
     * Set in onCreate and cleared in onDestroy; static queries read it and return false while no
     * instance exists.
     */
    private static MediaPlayerService instance;

    private Context context;
    private RadioPlayerService radioService;
    private PodcastPlayerService podcastService;
    /**
     * Each start action clears one flag before setting the other, so at most one of the two is
     * true at a time, and onDestroy clears both.
     */
    private boolean radioStarted;
    private boolean podcastStarted;
    private WifiManager.WifiLock wifiLock;
    private MediaSessionCompat mediaSession;
    /**
     * Transport controls from the session fan out to the started mode; fast forward and rewind
     * always go to PodcastPlayer, even while in radio mode.
     */
    private MediaSessionCompat.Callback sessionCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onFastForward() {
            PodcastPlayer.forward(context);
        }

        @Override
        public void onPause() {
            if (radioStarted) {
                RadioPlayer.pause(context);
            }
            if (podcastStarted) {
                PodcastPlayer.pause(context);
            }
        }

        @Override
        public void onPlay() {
            // Play calls the engine's no-argument play, which replays or resumes that engine's
            // current item rather than starting a new one.
            if (radioStarted) {
                radioService.play();
            }
            if (podcastStarted) {
                podcastService.play();
            }
        }

        @Override
        public void onRewind() {
            PodcastPlayer.backward(context);
        }

        @Override
        public void onStop() {
            if (radioStarted) {
                RadioPlayer.stop(context);
            }
            if (podcastStarted) {
                PodcastPlayer.stop(context);
            }
        }
    };

    /**
     * With no live instance this returns false, so it can be called before the service exists or
     * after it is destroyed.
     */
    public static boolean isStartedForPodcast() {
        if (instance == null) {
            return false;
        } else {
            return instance.podcastStarted;
        }
    }

    public static boolean isStartedForRadio() {
        if (instance == null) {
            return false;
        } else {
            return instance.radioStarted;
        }
    }

    public static void start(Context context, Radio radio) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(ACTION_START_FOR_RADIO);
        intent.putExtra(EXTRA_RADIO, radio);
        ContextCompat.startForegroundService(context, intent);
    }

    public static void start(Context context, Podcast podcast, Episode episode) {
        Intent intent = new Intent(context, MediaPlayerService.class);
        intent.setAction(ACTION_START_FOR_PODCAST);
        intent.putExtra(EXTRA_PODCAST, podcast);
        intent.putExtra(EXTRA_EPISODE, episode);
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Example: with no instance, isStartedForRadio returns false, so the podcast stop path runs
     * even if nothing is playing.
     */
    public static void stop(Context context) {
        if (isStartedForRadio()) {
            RadioPlayerService.stop(context);
        } else {
            PodcastPlayerService.stop(context);
        }
    }

    /**
     * On any radio state broadcast, the service stops itself only if the radio player is STOPPED
     * and no podcast is active; the podcast receiver below mirrors this for the other mode.
     */
    private BroadcastReceiver radioStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (RadioPlayer.getPlayerState() == PlayerState.STOPPED) {
                if (!podcastStarted) {
                    stopSelf();
                }
            }
        }
    };

    private BroadcastReceiver podcastStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (PodcastPlayer.getPlayerState() == PlayerState.STOPPED) {
                if (!radioStarted) {
                    stopSelf();
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        instance = this;
        // A full Wi-Fi lock keeps the stream's network up while the service runs; onDestroy
        // releases it.
        wifiLock = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE))
                .createWifiLock(WifiManager.WIFI_MODE_FULL, getString(R.string.app_name));
        wifiLock.acquire();
        // The session is created here, before any onStartCommand, because each engine built there
        // receives it and writes playback state and metadata into it.
        mediaSession = new MediaSessionCompat(context, "ChadioMediaPlayerService");
        mediaSession.setCallback(sessionCallback);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setActive(true);
        // Publishing the token lets connected MediaBrowser clients reach this session.
        setSessionToken(mediaSession.getSessionToken());
        // Both receivers match plain action strings; they are registered for the service's
        // lifetime and removed in onDestroy.
        registerReceiver(radioStateReceiver, new IntentFilter("RadioPlayer.ACTION_PLAYER_STATE_CHANGE"));
        registerReceiver(podcastStateReceiver, new IntentFilter("PodcastPlayer.ACTION_PLAYER_STATE_CHANGE"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
        mediaSession.setActive(false);
        mediaSession.release();
        // Each flag is cleared before its engine is stopped, so static isStarted queries already
        // report false while the player shuts down.
        if (radioStarted) {
            radioStarted = false;
            radioService.onDestroy();
        }
        if (podcastStarted) {
            podcastStarted = false;
            podcastService.onDestroy();
        }
        // Passing true also removes the foreground notification.
        stopForeground(true);
        unregisterReceiver(radioStateReceiver);
        unregisterReceiver(podcastStateReceiver);
        // Cleared last so static queries report no service once teardown ends.
        instance = null;
    }

    @Nullable
    @Override
    public MediaBrowserServiceCompat.BrowserRoot onGetRoot(@NonNull String parentId, int uid,
                                                           @Nullable Bundle rootHints) {
        // Every caller, whatever its uid, gets a root whose id is the app name.
        return new BrowserRoot(getString(R.string.app_name), null);
    }

    @Override
    public void onLoadChildren(@NonNull String parentId,
                               @NonNull Result<List<MediaBrowserCompat.MediaItem>> result) {
        // Browsing exposes no items: every parent id gets an empty list.
        result.sendResult(new ArrayList<>());
    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        super.onStartCommand(intent, flag, startId);
        if (intent != null) {
            String action = intent.getAction();
            if (action.equals(ACTION_START_FOR_RADIO)) {
                // Switching to radio stops the podcast engine first; a new RadioPlayerService is
                // built on every radio start, replacing any earlier one.
                if (podcastStarted) {
                    podcastStarted = false;
                    podcastService.onDestroy();
                }
                radioStarted = true;
                Radio radio = (Radio) intent.getSerializableExtra(EXTRA_RADIO);
                radioService = new RadioPlayerService(this, mediaSession);
                radioService.play(radio);
            } else if (action.equals(ACTION_START_FOR_PODCAST)) {
                if (radioStarted) {
                    radioStarted = false;
                    radioService.onDestroy();
                }
                // Same pattern for podcasts: the radio engine is stopped and a new
                // PodcastPlayerService plays the given podcast and episode.
                podcastStarted = true;
                Podcast podcast = (Podcast) intent.getSerializableExtra(EXTRA_PODCAST);
                Episode episode = (Episode) intent.getSerializableExtra(EXTRA_EPISODE);
                podcastService = new PodcastPlayerService(this, mediaSession);
                podcastService.play(podcast, episode);
            } else if (action.equals("RadioNotificationManager.ACTION_RADIO_DELETE")) {
                RadioPlayer.stop(context);
            } else if (action.equals("PodcastNotificationManager.ACTION_PODCAST_DELETE")) {
                PodcastPlayer.stop(context);
            }
        }
        // If the process is killed, the system restarts the service and redelivers the last start
        // intent, so the same radio or episode is started again.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (radioStarted) {
            RadioPlayer.stop(context);
        }
        if (podcastStarted) {
            PodcastPlayer.stop(context);
        }
        stopSelf();
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
