/*
 * A frame layout that inflates one NetworkImageView and fades it in once its image loads.
 * setImageUrl hides the image at once and starts a load only when the URL differs from the current
 * image. The callback set in the constructor then animates alpha back to 1 over 500 ms.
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

public class PodcastImageView extends FrameLayout {
    @BindView(R.id.ivLogo)
    NetworkImageView ivLogo;

    public PodcastImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_podcast_image_view, this, true);
        // Binding has to come after inflation, because it looks up ivLogo among the inflated
        // children.
        ButterKnife.bind(this);

        ivLogo.setCallback(new NetworkImageView.Callback() {
            @Override
            public void onImageLoad() {
                ivLogo.animate().setDuration(500).alpha(1.0f).start();
            }

            @Override
            public void onImageLoadError() {

            }
        });
    }

    public void setImageUrl(String imageUrl) {
        if (ivLogo.isDifferentImage(imageUrl)) {
            ivLogo.animate().setDuration(0).alpha(0.0f).start();
            ivLogo.setImageUrl(imageUrl);
        }
    }
}
