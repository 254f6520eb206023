/*
 * Shows a radio logo loaded from a URL on top of a blurred copy of it, with a spinner while
 * loading. setImageUrl hides both images and shows the spinner. When the logo loads, its bitmap
 * goes to the blur view. Once the blur view reports its image, both fade in and the spinner is
 * hidden. A URL the logo view does not report as different changes nothing.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;
import com.github.ybq.android.spinkit.SpinKitView;

public class RadioImageView extends FrameLayout {
    @BindView(R.id.ivLogo) NetworkImageView ivLogo;
    @BindView(R.id.ivBlur) BlurImageView ivBlur;
    @BindView(R.id.progressBar) SpinKitView progressBar;

    public RadioImageView(@NonNull Context context) {
        this(context, null);
    }

    public RadioImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_radio_image_view, this, true);
        ButterKnife.bind(this);
        setClipToPadding(false);

        // On a load error nothing changes: the spinner stays visible and both images stay
        // transparent.
        ivLogo.setCallback(new NetworkImageView.Callback() {
            @Override
            public void onImageLoad() {
                ivBlur.setImageBitmap(ivLogo.getBitmap());
            }

            @Override
            public void onImageLoadError() {

            }
        });

        ivBlur.setCallback(new BlurImageView.Callback() {
            @Override
            public void onImageLoad() {
                // The logo fades in over 500 ms and the blur over 250 ms.
                ivLogo.animate().setDuration(500).alpha(1f).start();
                ivBlur.animate().setDuration(250).alpha(1f).start();

                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void setImageUrl(String imageUrl) {
        if (ivLogo.isDifferentImage(imageUrl)) {
            // Zero-length animations hide both images at once and replace any fade-in still
            // running.
            ivLogo.animate().setDuration(0).alpha(0).start();
            ivBlur.animate().setDuration(0).alpha(0).start();

            progressBar.setVisibility(View.VISIBLE);
            ivLogo.setImageUrl(imageUrl);
        }
    }
}
