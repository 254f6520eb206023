/*
 * Keeps the media session and notification in step with live radio playback. The static play
 * either hands a request to the running instance or calls MediaPlayerService.start; the instance's
 * play(Radio) resets per-station state, starts RadioPlayer and loads the station logo. RadioPlayer
 * reports back through playerCallback: start and pause update the session state and the listening
 * reports, and each new stream title triggers a DISCOG request. Its answer, through apiListener,
 * fills discog, the title and the song image. The fields radio, discog, radioLogo and discogImage
 * are the shared state that updateMediaMetadata renders and the static getters expose.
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

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.RadioNotificationManager;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.model.request.DiscogRequest;
import com.norvemex.chadio.model.request.RadioListeningRequest;
import com.norvemex.chadio.model.request.RadioUnlisteningRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.model.response.DiscogResponse;
import com.norvemex.chadio.utility.SystemUtil;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Holds the live radio state for the media session and notification. Created by
 * MediaPlayerService; the static getters return null while no instance exists, before the first
 * one and after onDestroy.
 */
public class RadioPlayerService {

    /**
     * Broadcast with no extras whenever discog is cleared or replaced, so receivers re-read it
     * through getDiscog.
     */
    public static final String ACTION_DISCOG_CHANGE = "RadioPlayerService.ACTION_DISCOG_CHANGE";
    /**
     * Broadcast after play(Radio) switches to a different station.
     */
    public static final String ACTION_RADIO_CHANGE = "RadioPlayerService.ACTION_RADIO_CHANGE";

    /**
     * Set by the constructor and cleared in onDestroy; the static methods reach the live object
     * only through this.
     */
    private static RadioPlayerService instance;

    private Context context;
    private MediaSessionCompat mediaSession;

    private Discog discog;
    private Radio radio;

    private Bitmap radioLogo;
    private Bitmap discogImage;

    /**
     * Last accepted stream title, trimmed, or null when that title was under three characters;
     * used to skip repeats.
     */
    private String currentMetadata;

    private ApiManager apiManager;
    private PlaybackStateCompat.Builder playbackStateBuilder;
    private RadioNotificationManager notificationManager;

    /**
     * Receives RadioPlayer events. Start and pause both re-show the notification, while stop only
     * updates the session state and ends the listening report.
     */
    private RadioPlayer.Callback playerCallback = new RadioPlayer.Callback() {
        @Override
        public void onPlayerStart() {
            updatePlaybackState(PlaybackStateCompat.STATE_PLAYING);
            notificationManager.show();
            sendListeningRequest();
        }

        @Override
        public void onPlayerPause() {
            updatePlaybackState(PlaybackStateCompat.STATE_PAUSED);
            notificationManager.show();
            sendUnlisteningRequest();
        }

        @Override
        public void onPlayerStop() {
            updatePlaybackState(PlaybackStateCompat.STATE_STOPPED);
            sendUnlisteningRequest();
        }

        @Override
        public void onPlayerError() {

        }

        @Override
        public void onMetadataReceive(String metadata) {
            metadata = metadata.trim();

            // Titles shorter than three characters after trimming count as no title; for example,
            // "  -- " becomes "--" and then null.
            if (metadata.length() < 3) {
                metadata = null;
            }

            // Only a repeat of the same non-empty title is skipped. A run of empty titles passes
            // every time and broadcasts a discog change again.
            if (!TextUtils.isEmpty(currentMetadata) && !TextUtils.isEmpty(metadata) && currentMetadata.equals(metadata)) {
                return;
            }

            currentMetadata = metadata;

            // The old song's data and any image load still in flight are dropped first. The
            // session then shows the station name until the new lookup answers, and a late image
            // of the previous song cannot land.
            discog = null;
            discogImage = null;
            Picasso.get().cancelRequest(discogImageTarget);

            updateMediaMetadata();

            // A usable title starts a DISCOG lookup, and onDiscogResponse sends its broadcast;
            // without a title the change is broadcast now.
            if (!TextUtils.isEmpty(metadata)) {
                fetchDiscog(metadata);
            } else {
                sendDiscogChangeBroadcast();
            }
        }
    };

    /**
     * Only successful DISCOG replies are acted on; replies to listening requests and failed
     * lookups are ignored.
     */
    private ApiListener apiListener = new ApiListener() {
        @Override
        public void onApiResponseReceive(final ApiMethod apiMethod, BaseResponse response, boolean success) {
            if (apiMethod == ApiMethod.DISCOG && success) {
                onDiscogResponse((DiscogResponse) response);
            }
        }
    };

    /**
     * Picasso holds targets weakly, so both targets live in fields. Both drop the bitmap if
     * playback has stopped by the time it arrives, so a late load neither changes state nor calls
     * notificationManager.show.
     */
    private Target radioLogoTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (RadioPlayer.getPlayerState() != PlayerState.STOPPED) {
                radioLogo = bitmap;
                updateMediaMetadata();
                notificationManager.show();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    private Target discogImageTarget = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            if (RadioPlayer.getPlayerState() != PlayerState.STOPPED) {
                discogImage = bitmap;
                updateMediaMetadata();
                notificationManager.show();
            }
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {

        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {

        }
    };

    /**
     * Each delayed message sends one listening request, which posts the next message. This forms a
     * repeating chain that sendUnlisteningRequest breaks by removing pending messages with what 0.
     */
    private Handler listeningHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            sendListeningRequest();
        }
    };

    public static Discog getDiscog() {
        RadioPlayerService instance = getInstance();

        if (instance != null) {
            return instance.discog;
        }

        return null;
    }

    public static Bitmap getDiscogBitmap() {
        RadioPlayerService instance = getInstance();

        if (instance != null) {
            return instance.discogImage;
        }

        return null;
    }

    public static RadioPlayerService getInstance() {
        return RadioPlayerService.instance;
    }

    public static Radio getRadio() {
        RadioPlayerService instance = getInstance();

        if (instance != null) {
            return instance.radio;
        }

        return null;
    }

    public static Bitmap getRadioLogoBitmap() {
        RadioPlayerService instance = getInstance();

        if (instance != null) {
            return instance.radioLogo;
        }

        return null;
    }

    public static boolean isRunning() {
        return (getInstance() != null);
    }

    /**
     * Hands the radio to the live instance only when MediaPlayerService is running for radio. When
     * the service is not running, or is running for something else, MediaPlayerService.start is
     * called with the radio instead.
     */
    public static void play(Context context, Radio radio) {
        if (SystemUtil.isServiceStarted(context, MediaPlayerService.class)) {
            if (MediaPlayerService.isStartedForRadio()) {
                RadioPlayerService.getInstance().play(radio);
            } else {
                MediaPlayerService.start(context, radio);
            }
        } else {
            MediaPlayerService.start(context, radio);
        }
    }

    public static void stop(Context context) {
        RadioPlayer.stop(context);
    }

    public RadioPlayerService(MediaPlayerService context, MediaSessionCompat mediaSession) {
        // The static instance is assigned first, so the static getters see this object at once.
        RadioPlayerService.instance = this;
        this.context = context;
        this.mediaSession = mediaSession;

        // The new RadioPlayer is not kept; it is driven afterwards through RadioPlayer's static
        // methods.
        new RadioPlayer(this.context, playerCallback);

        apiManager = ApiManager.newInstance(context);
        // The token is read from preferences once, at construction.
        apiManager.setAuthorizationToken(PreferenceHelper.getInstance(context).getToken());
        apiManager.addListener(apiListener);

        notificationManager = new RadioNotificationManager(context);

        playbackStateBuilder = new PlaybackStateCompat.Builder();
        // The session advertises play, play-pause and pause; no stop action is listed.
        playbackStateBuilder.setActions(PlaybackStateCompat.ACTION_PLAY
                | PlaybackStateCompat.ACTION_PLAY_PAUSE
                | PlaybackStateCompat.ACTION_PAUSE);
    }

    public void onDestroy() {
        // Removing the listener first keeps a lookup that answers late from reaching this object
        // after teardown.
        apiManager.removeListener(apiListener);
        RadioPlayer.stop(context);
        instance = null;
    }

    private void sendDiscogChangeBroadcast() {
        Intent intent = new Intent(ACTION_DISCOG_CHANGE);
        context.sendBroadcast(intent);
    }

    private void sendListeningRequest() {
        RadioListeningRequest request = new RadioListeningRequest();
        // Reads radio without a null check, so a station must have been chosen before playback
        // starts.
        int radioId = radio.getId();

        request.setRadioId(radioId);
        apiManager.send(request);

        // Repeat the listening request every five minutes while playing
        listeningHandler.sendEmptyMessageDelayed(0, 300000L);
    }

    private void sendRadioChangeBroadcast() {
        Intent intent = new Intent(ACTION_RADIO_CHANGE);
        context.sendBroadcast(intent);
    }

    private void sendUnlisteningRequest() {
        // Pending repeats are removed before the null check, so the chain stops even when no
        // station is set.
        listeningHandler.removeMessages(0);

        if (radio != null) {
            RadioUnlisteningRequest request = new RadioUnlisteningRequest();
            int radioId = radio.getId();

            request.setRadioId(radioId);
            apiManager.send(request);
        }
    }

    private void fetchDiscog(String metadata) {
        DiscogRequest request = new DiscogRequest();
        int radioId = radio.getId();

        request.setQuery(metadata);
        request.setRadioId(radioId);

        apiManager.send(request);
    }

    public void play() {
        play(radio);
    }

    private void loadRadioLogo(String url) {
        if (!TextUtils.isEmpty(url)) {
            Picasso.get()
                    .load(url)
                    .into(radioLogoTarget);
        }
    }

    public void play(Radio radio) {
        // A null radio is ignored. Any podcast is stopped first, so only one player runs.
        if (radio == null) return;

        PodcastPlayer.stop(context);

        // Station identity uses equals. The first call, with this.radio still null, counts as a
        // change.
        boolean radioChanged = (this.radio == null || !this.radio.equals(radio));

        // On a change, old song data and images are cleared and a pending DISCOG lookup is
        // cancelled, so the previous station's answer cannot arrive. this.radio is set before
        // RadioPlayer.play and updateMediaMetadata, which both read it.
        if (radioChanged) {
            discog = null;
            radioLogo = null;
            discogImage = null;

            apiManager.cancelRequest(ApiMethod.DISCOG);

            this.radio = radio;

            RadioPlayer.play(context, this.radio);

            sendRadioChangeBroadcast();
            sendDiscogChangeBroadcast();

            loadRadioLogo(this.radio.getLogo());

            updateMediaMetadata();
        } else {
            // For the same station, only a paused player is resumed; playing or stopped states are
            // left as they are.
            if (RadioPlayer.getPlayerState() == PlayerState.PAUSED) {
                RadioPlayer.resume(context);
            }
        }
    }

    private void loadDiscogImage() {
        if (discog != null) {
            String url = discog.getPhotoUrl();

            if (!TextUtils.isEmpty(url)) {
                Picasso.get()
                        .load(url)
                        .into(discogImageTarget);
            }
        }
    }

    /**
     * Reads radio without a null check, so it must run only after a station is set. Artist "A"
     * with song "B" gives the title "A - B"; artist alone gives "A"; with neither, the raw discog
     * metadata is used. Art falls back from song image to station logo to none.
     */
    private void updateMediaMetadata() {
        MediaMetadataCompat.Builder builder = new MediaMetadataCompat.Builder();

        if (discog == null) {
            builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, radio.getName());

            if (radioLogo != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, radioLogo);
            }
        } else {
            if (!TextUtils.isEmpty(discog.getArtistName()) && !TextUtils.isEmpty(discog.getSongName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, discog.getArtistName() + " - " + discog.getSongName());
            } else if (!TextUtils.isEmpty(discog.getArtistName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, discog.getArtistName());
            } else if (!TextUtils.isEmpty(discog.getSongName())) {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, discog.getSongName());
            } else {
                builder.putString(MediaMetadataCompat.METADATA_KEY_TITLE, discog.getMetadata());
            }

            // With a song shown, the station name moves to the artist field.
            builder.putString(MediaMetadataCompat.METADATA_KEY_ARTIST, radio.getName());

            if (discogImage != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, discogImage);
            } else if (radioLogo != null) {
                builder.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, radioLogo);
            }
        }

        mediaSession.setMetadata(builder.build());
    }

    private void updatePlaybackState(int state) {
        // The stream has no position to report, so the position is unknown and the speed is 0.
        playbackStateBuilder.setState(state, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0.0f);
        mediaSession.setPlaybackState(playbackStateBuilder.build());
    }

    private void onDiscogResponse(DiscogResponse response) {
        // Answers that arrive after playback stopped are dropped. Metadata is refreshed before
        // loadDiscogImage, so the session shows the new title with the station logo until the song
        // image loads.
        if (RadioPlayer.getPlayerState() != PlayerState.STOPPED) {
            discog = response.getDiscog();

            notificationManager.show();

            sendDiscogChangeBroadcast();
            updateMediaMetadata();
            loadDiscogImage();
        }
    }
}
