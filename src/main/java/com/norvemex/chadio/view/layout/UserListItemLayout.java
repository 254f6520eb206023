/*
 * A clickable row showing one user's name and profile image; tapping it opens that user's profile.
 * setUser fills the views and stores the user that onClick reads, so it has to be called before
 * the row can be tapped.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.base.BaseActivity;
import com.norvemex.chadio.model.entity.User;
import com.norvemex.chadio.view.widget.ClickableLayout;
import com.norvemex.chadio.view.widget.ProfileImageView;

public class UserListItemLayout extends ClickableLayout implements View.OnClickListener {

    private User user;
    private BaseActivity activity;

    @BindView(R.id.profileImageView)
    ProfileImageView profileImageView;
    @BindView(R.id.tvUsername)
    TextView tvUsername;

    public UserListItemLayout(Context context) {
        super(context);

        // The context must be a BaseActivity, or this cast throws.
        this.activity = (BaseActivity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_user_list_item, this, true);

        ButterKnife.bind(this);

        // The whole row is the click target, which is why onClick never checks its view argument.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        ProfileActivity.start(this.activity, this.user.getId());
    }

    public void setUser(User user) {
        this.user = user;

        this.tvUsername.setText(this.user.getUsername());
        this.profileImageView.setImageUrl(user.getPhotoUrl());
    }
}
