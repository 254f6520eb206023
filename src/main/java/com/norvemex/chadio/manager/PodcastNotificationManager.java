/*
 * Builds and posts the media notification for podcast playback on behalf of a MediaPlayerService.
 * The constructor sets up the shared media style and the four transport actions once. Each show()
 * call then reads the current podcast, episode and logo from PodcastPlayerService and the player
 * state from PodcastPlayer. It assembles a fresh notification, makes sure its channel exists, and
 * either starts the service in the foreground or posts the notification as an ordinary one. Button
 * taps travel as media-button intents to the session whose token the style carries, so this class
 * never changes playback itself.
 */
package com.norvemex.chadio.manager;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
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
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.model.entity.Episode;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.service.MediaPlayerService;
import com.norvemex.chadio.service.PodcastPlayerService;
import com.norvemex.chadio.view.widget.PodcastPlayer;

public class PodcastNotificationManager {

	/**
	 * Action of the delete intent sent to MediaPlayerService when the user clears the
	 * notification; it also keeps this PendingIntent apart from the radio one, which targets the
	 * same service with request code 0.
	 */
	public static final String ACTION_PODCAST_DELETE = "PodcastNotificationManager.ACTION_PODCAST_DELETE";

	private Context context;
	private NotificationManager notificationManager;
	private MediaStyle mediaStyle;
	private NotificationCompat.Action pauseAction;
	private NotificationCompat.Action resumeAction;
	private NotificationCompat.Action forwardAction;
	private NotificationCompat.Action backwardAction;

	/**
	 * Used as the Context, as the source of the session token for the style, and as the target of
	 * startForeground and stopForeground.
	 */
	private MediaPlayerService mediaService;

	public PodcastNotificationManager(MediaPlayerService mediaService) {
		this.context = mediaService;
		this.mediaService = mediaService;
		this.notificationManager = (NotificationManager)this.context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		this.initMediaStyle();
		this.createMediaActions();
	}

	/**
	 * Collects everything shown on the notification. The channel id here must match the one in
	 * createNotificationChannel, or on API 26 and later the notification has no channel to appear
	 * in.
	 */
	private NotificationCompat.Builder createNotificationBuilder(
			PendingIntent launchPendingIntent, PendingIntent deletePendingIntent)
	{
		NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(
				this.context,
				"com.norvemex.chadio.notificationchannel.podcast");
		notificationBuilder.setContentIntent(launchPendingIntent);
		notificationBuilder.setDeleteIntent(deletePendingIntent);
		notificationBuilder.setStyle(this.mediaStyle);
		// Later show() calls replace the notification under the same id, and this keeps those
		// updates from sounding or popping up again.
		notificationBuilder.setOnlyAlertOnce(true);
		notificationBuilder.setColorized(true);
		notificationBuilder.setShowWhen(false);
		notificationBuilder.setColor(ContextCompat.getColor(this.context, R.color.window_background));
		notificationBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
		notificationBuilder.setSmallIcon(R.drawable.ic_foreground_notification);
		notificationBuilder.setTicker(this.context.getString(R.string.app_name));
		notificationBuilder.setLargeIcon(PodcastPlayerService.getPodcastLogoBitmap());
		Podcast podcast = PodcastPlayerService.getPodcast();
		Episode episode = PodcastPlayerService.getEpisode();
		// Each text line is set only when its entity is present, so with no episode the title line
		// stays empty rather than failing.
		if (podcast != null) {
			notificationBuilder.setContentText(podcast.getTitle());
		}
		if (episode != null) {
			notificationBuilder.setContentTitle(episode.getTitle());
		}
		this.addPlaybackActions(notificationBuilder);
		return notificationBuilder;
	}

	/**
	 * Create actions.
	 */
	private void createMediaActions() {
		// Each PendingIntent carries the media key for its action to MediaButtonReceiver, which
		// routes it to the media session; fast forward and rewind back the forward and backward
		// buttons.
		PendingIntent pauseIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_PAUSE);
		PendingIntent resumeIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_PLAY);
		PendingIntent forwardIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_FAST_FORWARD);
		PendingIntent backwardIntent = MediaButtonReceiver.buildMediaButtonPendingIntent(this.context,
				PlaybackStateCompat.ACTION_REWIND);

		// These actions are used to build the notification buttons.
		this.pauseAction = new NotificationCompat.Action(
				R.drawable.ic_foreground_notification_pause_button_light,
				this.context.getString(R.string.notification_pause_button),
				pauseIntent);
		this.resumeAction = new NotificationCompat.Action(
				R.drawable.ic_foreground_notification_resume_button_light,
				this.context.getString(R.string.notification_resume_button),
				resumeIntent);
		this.forwardAction = new NotificationCompat.Action(
				R.drawable.ic_podcast_notification_forward_button,
				this.context.getString(R.string.notification_forward_button),
				forwardIntent);
		this.backwardAction = new NotificationCompat.Action(
				R.drawable.ic_podcast_notification_backward_button,
				this.context.getString(R.string.notification_backward_button),
				backwardIntent);
	}

	/**
	 * Create delete intent for notification.
	 * @return Pending intent.
	 */
	private PendingIntent createDeletePendingIntent() {
		Intent deleteIntent = new Intent(this.context, MediaPlayerService.class);
		deleteIntent.setAction(ACTION_PODCAST_DELETE);
		// FLAG_CANCEL_CURRENT drops any earlier PendingIntent matching this intent before creating
		// a new one, so only the latest notification's delete intent stays usable.
		return PendingIntent.getService(this.context, 0, deleteIntent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Create notification launch intent.
	 * @return Launch intent.
	 */
	private Intent createLaunchIntent() {
		// ACTION_MAIN with CATEGORY_LAUNCHER makes the tap behave like a launcher start; the extra
		// lets PodcastActivity tell it was opened from here.
		Intent launchIntent = new Intent(this.context, PodcastActivity.class);
		launchIntent.putExtra(PodcastActivity.EXTRA_IS_OPENED_BY_NOTIFICATION, true);
		launchIntent.setAction(Intent.ACTION_MAIN);
		launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		return launchIntent;
	}

	/**
	 * Init media style.
	 */
	private void initMediaStyle() {
		this.mediaStyle = new MediaStyle();
		// The indices follow the order in addPlaybackActions: backward 0, pause or resume 1,
		// forward 2. Reordering the actions changes which buttons show when collapsed. Without the
		// middle action addPlaybackActions lists only 0 and 1.
		this.mediaStyle.setShowActionsInCompactView(0,1,2);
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
		// The channel is created on every build, before show() posts anything; creating a channel
		// that already exists leaves the user's settings for it unchanged.
		PendingIntent launchPendingIntent = this.createActivityPendingIntent(this.createLaunchIntent());
		PendingIntent deletePendingIntent = this.createDeletePendingIntent();
		NotificationCompat.Builder builder = this.createNotificationBuilder(
				launchPendingIntent,
				deletePendingIntent);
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
		PlayerState playerState = PodcastPlayer.getPlayerState();
		// Id 1 is shared with the notify call below and with RadioNotificationManager, so each
		// post replaces the notification showing under that id.
		if (playerState == PlayerState.PLAYING) {
			// Keep the service in the foreground while playing.
			mediaService.startForeground(1, notification);
		} else if (playerState == PlayerState.STOPPED || playerState == PlayerState.PAUSED) {
			// Passing false leaves the notification up when the service leaves the foreground, so
			// paused or stopped playback stays visible and can be cleared. For any other player
			// state nothing is posted and the freshly built notification is dropped.
			mediaService.stopForeground(false);
			NotificationManagerCompat.from(this.context).notify(1, notification);
		}
	}

	/**
	 * To create pending intent.
	 * @param intent Activity intent.
	 * @return New pending intent.
	 */
	private PendingIntent createActivityPendingIntent(Intent intent) {
		// Request code 0 with no update flag means a matching PendingIntent already in the system
		// is reused, and extras are not part of the match; here the extra is always true, so reuse
		// gives the same result.
		return PendingIntent.getActivity(this.context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

	/**
	 * Add UI that corresponding to playback.
	 * @param notificationBuilder Notification builder.
	 */
	private void addPlaybackActions(NotificationCompat.Builder notificationBuilder) {
		PlayerState playerState = PodcastPlayer.getPlayerState();
		// Pause is shown while playing, resume while paused.
		notificationBuilder.addAction(this.backwardAction);
		if (playerState == PlayerState.PLAYING) {
			notificationBuilder.addAction(this.pauseAction);
		} else if (playerState == PlayerState.PAUSED) {
			notificationBuilder.addAction(this.resumeAction);
		}
		notificationBuilder.addAction(this.forwardAction);
		// The mediaStyle field is shared by every build, so its compact list is rewritten each
		// time to fit the actions just added. Playing gives backward, pause and forward as 0, 1
		// and 2. A stopped player gets only backward and forward, so index 2 would point past the
		// list and is left out.
		this.mediaStyle.setShowActionsInCompactView(playerState == PlayerState.PLAYING
				|| playerState == PlayerState.PAUSED ? new int[]{0, 1, 2} : new int[]{0, 1});
	}

	/**
	 * To create a high importance notification channel.
	 * Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
	 */
	@RequiresApi(api = Build.VERSION_CODES.O)
	private void createNotificationChannel() {
		String appName = this.context.getString(R.string.app_name);
		NotificationChannel notificationChannel = new NotificationChannel(
				"com.norvemex.chadio.notificationchannel.podcast",
				appName,
				NotificationManager.IMPORTANCE_HIGH);
		// High importance lets the notification rank prominently, while the null sound and
		// disabled lights and vibration keep it silent.
		notificationChannel.setSound(null, null);
		notificationChannel.enableLights(false);
		notificationChannel.enableVibration(false);
		this.notificationManager.createNotificationChannel(notificationChannel);
	}

}
