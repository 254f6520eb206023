/*
 * Shows one friend's current listening item, with user name, profile photo, item name and logo,
 * and opens that radio or podcast when tapped. setFriendListening must run before any click,
 * because onClick reads the stored entry.
 */
package com.norvemex.chadio.view.layout;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.model.entity.FriendListening;
import com.norvemex.chadio.model.entity.Podcast;
import com.norvemex.chadio.model.entity.Radio;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.NetworkImageView;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class FriendListeningListItemLayout extends ClickableLayout implements View.OnClickListener {

  @BindView(R.id.profileImageView)
  ProfileImageView profileImageView;
  @BindView(R.id.tvUsername)
  TextView tvUsername;
  @BindView(R.id.ivListeningItemLogo)
  NetworkImageView ivListeningItemLogo;
  @BindView(R.id.tvListeningItemName)
  TextView tvListeningItemName;

  private FriendListening friendListening;
  private Activity activity;

  public FriendListeningListItemLayout(Context context) {
    super(context);

    LayoutInflater.from(context).inflate(R.layout.layout_friend_listening_list_item, this, true);
    ButterKnife.bind(this);

    // The context must be an Activity, or this cast throws; it is used to start the radio or
    // podcast screen.
    this.activity = (Activity) context;
    // The whole item is the click target.
    setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    Radio radio = friendListening.getRadio();
    Podcast podcast = friendListening.getPodcast();
    // A radio takes precedence over a podcast; when both are null, the click does nothing.
    if (radio != null) {
      RadioActivity.start(activity, radio);
    } else if (podcast != null) {
      PodcastActivity.start(activity, podcast);
    }
  }

  public void setFriendListening(FriendListening friendListening) {
    this.friendListening = friendListening;

    // The item's name and logo come from the entry itself, whether it is a radio or a podcast.
    tvUsername.setText(this.friendListening.getUsername());
    profileImageView.setImageUrl(this.friendListening.getUserPhoto());
    tvListeningItemName.setText(this.friendListening.getListeningItemName());
    ivListeningItemLogo.setImageUrl(this.friendListening.getListeningItemLogo());
  }
}
