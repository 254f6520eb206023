/*
 * Builds and posts the media notification for radio playback on behalf of a MediaPlayerService.
 * The constructor prepares the media style and the pause and resume actions once. Each show() call
 * reads the station, song metadata and artwork from RadioPlayerService and the state from
 * RadioPlayer. It builds a new notification, ensures its channel exists, and then either keeps the
 * service in the foreground or posts the notification as an ordinary one. Taps on the buttons go
 * as media-button intents to the session the style is bound to.
 */
package com.norvemex.chadio.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.media.session.PlaybackStateCompat;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.media.app.NotificationCompat.MediaStyle;
import androidx.media.session.MediaButtonReceiver;

import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.Discog;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.service.MediaPlayerService;
import com.norvemex.chadio.service.RadioPlayerService;
import com.norvemex.chadio.view.widget.RadioPlayer;

public class RadioNotificationManager {

	/**
	 * Delete action handled by MediaPlayerService. It differs from the podcast delete action, so
	 * the two PendingIntents, both with request code 0 on the same service, do not match each
	 * other.
	 */
	public static final String ACTION_RADIO_DELETE = "RadioNotificationManager.ACTION_RADIO_DELETE";

	private Context context;
	private NotificationManager notificationManager;
	private MediaStyle mediaStyle;
	private NotificationCompat.Action pauseAction;
	private NotificationCompat.Action resumeAction;

	private MediaPlayerService mediaService;

	public RadioNotificationManager(MediaPlayerService mediaService) {
		this.context = mediaService;
		this.mediaService = mediaService;
		this.notificationManager = (NotificationManager)this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.initMediaStyle();
		this.createMediaActions();
	}

	private NotificationCompat.Builder createNotificationBuilder(
			PendingIntent launchPendingIntent, PendingIntent deletePendingIntent)
	{
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this.context,
				"com.norvemex.chadio.notificationchannel.radio");
		notificationBuilder.setContentIntent(launchPendingIntent);
		notificationBuilder.setDeleteIntent(deletePendingIntent);
		notificationBuilder.setStyle(this.mediaStyle);
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.setColorized(true);
		notificationBuilder.setShowWhen(false);
		notificationBuilder.setColor(ContextCompat.getColor(this.context, R.color.window_background));
		notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
		// Song artwork, when present, takes priority over the station logo as the large icon.
		Bitmap discogBitmap = RadioPlayerService.getDiscogBitmap();
		if (discogBitmap != null) {
			notificationBuilder.setLargeIcon(discogBitmap);
		} else {
			notificationBuilder.setLargeIcon(RadioPlayerService.getRadioLogoBitmap());
		}
		notificationBuilder.setTicker(this.context.getString(R.string.app_name));
		// A radio must be set in RadioPlayerService by the time this runs, since its name is read
		// in every branch below.
		Radio radio = RadioPlayerService.getRadio();
		Discog discog = RadioPlayerService.getDiscog();
		// Three layouts are possible. With no metadata, only the station name shows. Metadata
		// matched to a song shows the song as title, the artist as text and the station as
		// subtext. Unmatched metadata shows the station name with the raw metadata string beneath.
		if (discog == null) {
			notificationBuilder.setContentTitle(radio.getName());
		} else if (discog.isFound()) {
			notificationBuilder.setSubText(radio.getName());
			notificationBuilder.setContentTitle(discog.getSongName());
			notificationBuilder.setContentText(discog.getArtistName());
		} else {
			notificationBuilder.setContentTitle(radio.getName());
			notificationBuilder.setContentText(discog.getMetadata());
		}
		this.addPlaybackActions(notificationBuilder);
		return notificationBuilder;
	}

	/**
	 * Create actions.
	 */
	private void createMediaActions() {
		// Each PendingIntent carries its media key to MediaButtonReceiver, which routes it to the
		// media session.
		PendingIntent pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_PAUSE);
		PendingIntent resumeIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_PLAY);

		// These actions are used to build the notification buttons.
		this.pauseAction = new NotificationCompat.Action(
				R.drawable.ic_foreground_notification_pause_button_light,
				this.context.getString(R.string.notification_pause_button),
				pauseIntent);
		this.resumeAction = new NotificationCompat.Action(
				R.drawable.ic_foreground_notification_resume_button_light,
				this.context.getString(R.string.notification_resume_button),
				resumeIntent);
	}

	/**
	 * Create delete intent for notification.
	 * @return Pending intent.
	 */
	private PendingIntent createDeletePendingIntent() {
		Intent deleteIntent = new Intent(this.context, MediaPlayerService.class);
		deleteIntent.setAction(ACTION_RADIO_DELETE);
		// FLAG_CANCEL_CURRENT replaces any earlier matching PendingIntent, so only the newest
		// notification's delete intent remains usable.
		return PendingIntent.getService(this.context, 0, deleteIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Create notification launch intent.
	 * @return Launch intent.
	 */
	private Intent createLaunchIntent() {
		// The extra lets RadioActivity tell it was opened from the notification; the launcher
		// action and category make the tap act like a normal app start.
		Intent launchIntent = new Intent(this.context, RadioActivity.class);
		launchIntent.putExtra(RadioActivity.EXTRA_IS_OPENED_BY_NOTIFICATION, true);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return launchIntent;
	}

	/**
	 * Init media style.
	 */
	private void initMediaStyle() {
		this.mediaStyle = new MediaStyle();
		// Only index 0 is listed because at most one action is ever added; addPlaybackActions
		// lists none when it adds none.
		this.mediaStyle.setShowActionsInCompactView(0);
		this.mediaStyle.setMediaSession(mediaService.getSessionToken());
		this.mediaStyle.setShowCancelButton(true);
		this.mediaStyle.setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_STOP));
	}

	/**
	 * Build notification.
	 * @return Notification.
	 */
	private Notification buildNotification() {
		PendingIntent launchPendingIntent = this.createActivityPendingIntent(this.createLaunchIntent());
		PendingIntent deletePendingIntent = this.createDeletePendingIntent();
		NotificationCompat.Builder builder = this.createNotificationBuilder(
				launchPendingIntent,
				deletePendingIntent);
		// The channel is re-created on every build before show() posts; re-creating an existing
		// channel keeps any settings the user changed.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.createNotificationChannel();
		}
		return builder.build();
	}

	/**
	 * Display notification. If media is playing it becomes a foreground service.
	 */
	public void show() {
		Notification notification = this.buildNotification();
		// Both branches post under id 1, the same id the podcast notification uses, so each post
		// replaces whatever is showing under it.
		if (RadioPlayer.getPlayerState() == PlayerState.PLAYING) {
			// Keep the service in the foreground while playing.
			mediaService.startForeground(1, notification);
		} else {
			// Every state other than playing lands here, including stopped. Passing false keeps
			// the notification visible after leaving the foreground, so the user can still see it
			// and clear it.
			mediaService.stopForeground(false);
			NotificationManagerCompat.from(this.context).notify(1, notification);
		}
	}

	/**
	 * To create pending intent.
	 * @param intent Radio activity.
	 * @return New pending intent.
	 */
	private PendingIntent createActivityPendingIntent(Intent intent) {
		// With request code 0 and no update flag, an existing matching PendingIntent is reused.
		// Extras do not count toward the match, and the extra is always true, so reuse gives the
		// same result.
		return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Add UI that corresponding to playback.
	 * @param notificationBuilder Notification builder.
	 */
	private void addPlaybackActions(NotificationCompat.Builder notificationBuilder) {
		PlayerState playerState = RadioPlayer.getPlayerState();
		// Pause is shown while playing, resume while paused.
		if (playerState == PlayerState.PLAYING) {
			notificationBuilder.addAction(this.pauseAction);
		} else if (playerState == PlayerState.PAUSED) {
			notificationBuilder.addAction(this.resumeAction);
		}
		// The shared mediaStyle's compact list is reset on each build to match. It holds index 0
		// when pause or resume was added, and is empty otherwise, since listing 0 with no action
		// present would point past the action list.
		this.mediaStyle.setShowActionsInCompactView(playerState == PlayerState.PLAYING
				|| playerState == PlayerState.PAUSED ? new int[]{0} : new int[0]);
	}

	/**
	 * To create a high importance notification channel.
	 * Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createNotificationChannel() {
		String appName = this.context.getString(R.string.app_name);
		NotificationChannel notificationChannel = new NotificationChannel(
				"com.norvemex.chadio.notificationchannel.radio",
				appName,
				NotificationManager.IMPORTANCE_HIGH);
		// High importance ranks the notification prominently, while the null sound and disabled
		// lights and vibration keep it silent.
		notificationChannel.setSound(null, null);
		notificationChannel.enableLights(false);
		notificationChannel.enableVibration(false);
		this.notificationManager.createNotificationChannel(notificationChannel);
	}

}
