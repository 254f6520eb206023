/*
 * Wraps a NetworkImageView inflated from its own layout and passes image URLs straight through to
 * it.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;

public class ProfileImageView extends FrameLayout {
    @BindView(R.id.imageView) NetworkImageView imageView;

    /**
     * Instances created in code go through the two-argument constructor with no attributes.
     */
    public ProfileImageView(@NonNull Context context) {
        this(context, null);
    }

    public ProfileImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_profile_image_view, this, true);
        ButterKnife.bind(this);
        // Turns off clipping to padding, so the child may draw into this view's padding area.
        setClipToPadding(false);
    }

    public void setImageUrl(String imageUrl) {
        imageView.setImageUrl(imageUrl);
    }
}
