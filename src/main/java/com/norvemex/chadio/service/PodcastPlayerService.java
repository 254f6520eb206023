/*
 * Drives podcast playback for MediaPlayerService: it is a plain object, not an Android service,
 * built with that service's media session. play decides between starting a new episode and
 * resuming the current one, stops radio, broadcasts the change and loads the podcast logo for the
 * session metadata. Player events come back through playerCallback, which updates the session's
 * playback state and notification and reports listening to the server through ApiManager. While
 * playing, a Handler resends the listening report every minute until a pause or stop cancels it.
 * Static getters expose the most recently constructed engine's podcast, episode and logo.
 */
package com.norvemex.chadio.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;

import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.PodcastNotificationManager;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.request.PodcastListeningRequest;
import com.norvemex.chadio.model.request.PodcastUnlisteningRequest;
import com.norvemex.chadio.model.request.SetEpisodeListenedDurationRequest;
import com.norvemex.chadio.utility.SystemUtil;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PodcastPlayerService {

    public static final String ACTION_EPISODE_CHANGE =
            "PodcastPlayerService.ACTION_EPISODE_CHANGE";
    public static final String ACTION_PODCAST_CHANGE =
            "PodcastPlayerService.ACTION_PODCAST_CHANGE";

    /**
     * Points at the last constructed engine; the static getters return null until one exists.
     */
    private static PodcastPlayerService instance;

    private Context context;
    private ApiManager apiManager;
    private Bitmap logoBitmap;
    private Episode episode;
    private MediaSessionCompat mediaSession;
    private Podcast podcast;
    private PodcastNotificationManager notificationManager;
    /**
     * Seek, forward and backward report only the listened duration; play and pause switch the
     * periodic listening report on and off.
     */
    private PodcastPlayer.Callback playerCallback = new PodcastPlayer.Callback() {
        @Override
        public void onBackward() {
            sendListenedDurationRequest();
        }

        @Override
        public void onForward() {
            sendListenedDurationRequest();
        }

        @Override
        public void onPause() {
            notificationManager.show();
            setPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            sendUnlisteningRequest();
        }

        @Override
        public void onPlay() {
            notificationManager.show();
            setPlaybackState(PlaybackStateCompat.STATE_PLAYING);
            sendListeningRequest();
        }

        @Override
        public void onSeek() {
            sendListenedDurationRequest();
        }

        // Stop deactivates the shared session and ends the periodic report but does not touch the
        // notification.
        @Override
        public void onStop() {
            setPlaybackState(PlaybackStateCompat.STATE_STOPPED);
            mediaSession.setActive(false);
            sendUnlisteningRequest();
        }
    };
    private PlaybackStateCompat.Builder stateBuilder;
    /**
     * Kept in a field because Picasso holds targets only weakly; a local target could be collected
     * before the image arrives.
     */
    private Target logoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom loadedFrom) {
            // A logo that arrives after the player has stopped is dropped, so a stopped session
            // gets no new art.
            if (PodcastPlayer.getPlayerState() != PlayerState.STOPPED) {
                logoBitmap = bitmap;
                notificationManager.show();
                updateMetadata();
            }
        }

        @Override
        public void onBitmapFailed(Exception exception, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };
    /**
     * Each message sends a listening report, and sendListeningRequest queues the next one, forming
     * a loop that only removeMessages(0) ends; the Handler runs on the looper of the thread that
     * builds this object.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            sendListeningRequest();
        }
    };

    public PodcastPlayerService(MediaPlayerService service, MediaSessionCompat session) {
        instance = this;
        context = service;
        mediaSession = session;
        // playerCallback is handed to the player here; it is how player events reach this object.
        new PodcastPlayer(context, playerCallback);
        apiManager = ApiManager.newInstance(context);
        // The auth token is read once, so a token changed later is not picked up by this engine.
        apiManager.setAuthorizationToken(PreferenceHelper.getInstance(context).getToken());
        notificationManager = new PodcastNotificationManager(service);
        stateBuilder = new PlaybackStateCompat.Builder();
        // The advertised actions cover play, pause, play/pause, fast forward and rewind; stop is
        // not among them.
        stateBuilder.setActions(
                PlaybackStateCompat.ACTION_FAST_FORWARD | PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY | PlaybackStateCompat.ACTION_REWIND |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE);
    }

    public static Episode getEpisode() {
        if (instance == null) {
            return null;
        } else {
            return instance.episode;
        }
    }

    public static PodcastPlayerService getInstance() {
        return instance;
    }

    public static Podcast getPodcast() {
        if (instance == null) {
            return null;
        } else {
            return instance.podcast;
        }
    }

    public static void play(Context context, Podcast podcast, Episode episode) {
        // If the service is already running in podcast mode, the current engine is reused;
        // otherwise a start intent goes to the service, which builds a new engine.
        if (SystemUtil.isServiceStarted(context, MediaPlayerService.class)) {
            if (MediaPlayerService.isStartedForPodcast()) {
                getInstance().play(podcast, episode);
            } else {
                MediaPlayerService.start(context, podcast, episode);
            }
        } else {
            MediaPlayerService.start(context, podcast, episode);
        }
    }

    public static Bitmap getPodcastLogoBitmap() {
        if (instance == null) {
            return null;
        } else {
            return instance.logoBitmap;
        }
    }

    public static void stop(Context context) {
        PodcastPlayer.stop(context);
    }

    public void onDestroy() {
        PodcastPlayer.stop(context);
    }

    private void sendEpisodeChangeBroadcast() {
        Intent intent = new Intent(ACTION_EPISODE_CHANGE);
        context.sendBroadcast(intent);
    }

    private void sendListeningRequest() {
        PodcastListeningRequest request = new PodcastListeningRequest();
        request.setPodcastId(podcast.getId());
        request.setEpisodeId(episode.getId());
        request.setListenedDuration(episode.getListenedDuration());
        apiManager.send(request);
        // Queues the next report in 60 * 1000 = 60000 ms, one minute.
        progressHandler.sendEmptyMessageDelayed(0, 60 * 1000);
    }

    private void sendPodcastChangeBroadcast() {
        Intent intent = new Intent(ACTION_PODCAST_CHANGE);
        context.sendBroadcast(intent);
    }

    private void sendListenedDurationRequest() {
        int listenedDuration = episode.getListenedDuration();
        SetEpisodeListenedDurationRequest request = new SetEpisodeListenedDurationRequest();
        request.setPodcastId(podcast.getId());
        request.setEpisodeId(episode.getId());
        request.setListenedDuration(listenedDuration);
        apiManager.send(request);
    }

    private void sendUnlisteningRequest() {
        // Removes every pending message with what 0, ending the one-minute loop before the final
        // report is sent.
        progressHandler.removeMessages(0);
        PodcastUnlisteningRequest request = new PodcastUnlisteningRequest();
        request.setPodcastId(podcast.getId());
        request.setEpisodeId(episode.getId());
        request.setListenedDuration(episode.getListenedDuration());
        apiManager.send(request);
    }

    private void loadLogo(String image) {
        // A null or empty image URL skips loading, so the metadata keeps no album art.
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).into(logoTarget);
        }
    }

    private void setPlaybackState(int state) {
        // Position is always reported as unknown with speed 0, so session clients cannot
        // extrapolate a playback position.
        stateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0);
        mediaSession.setPlaybackState(stateBuilder.build());
    }

    public void play() {
        play(podcast, episode);
    }

    public void play(Podcast podcast, Episode episode) {
        RadioPlayer.stop(context);
        // Example: same podcast with a different episode gives episodeChanged true and restarts
        // playback; the same pair with the player PAUSED only resumes, and while PLAYING nothing
        // happens.
        boolean podcastChanged = this.podcast == null || !this.podcast.equals(podcast);
        boolean episodeChanged = this.episode == null || !this.episode.equals(episode);
        if (podcastChanged || episodeChanged) {
            this.podcast = podcast;
            this.episode = episode;
            PodcastPlayer.play(context, this.episode);
            sendPodcastChangeBroadcast();
            sendEpisodeChangeBroadcast();
            // The old logo is cleared first so the metadata set below carries no art from the
            // previous podcast until the new image loads.
            logoBitmap = null;
            loadLogo(this.podcast.getImage());
            updateMetadata();
        } else {
            if (PodcastPlayer.getPlayerState() == PlayerState.PAUSED) {
                PodcastPlayer.resume(context);
            }
        }
    }

    private void updateMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();
        builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, episode.getTitle());
        builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, podcast.getTitle());
        // Album art is added only once a logo has loaded; onBitmapLoaded calls this again to add
        // it.
        if (logoBitmap != null) {
            builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, logoBitmap);
        }
        mediaSession.setMetadata(builder.build());
    }
}
