/*
 * Loads an image from a URL with Picasso into a child ImageView, showing a centered spinner while
 * loading and a placeholder when the URL is empty or the load fails. XML attributes set the scale
 * type, placeholder, spinner size, a circular variant, natural-height layout and whether the
 * spinner shows. They are read before the child views are built because both init methods depend
 * on them. url and loaded record the last request, so setImageUrl skips a repeat of an image
 * already shown. The direct setters show a given bitmap, drawable or resource at once and hide the
 * spinner.
 */
package com.norvemex.chadio.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;
import com.norvemex.chadio.utility.UiUtil;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.style.Circle;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

public class NetworkImageView extends FrameLayout {

    public interface Callback {

        void onImageLoad();

        void onImageLoadError();

    }

    private Callback callback;

    private SpinKitView progressView;
    private ImageView imageView;

    /**
     * Resolved from scaleTypeIndex in initImageView and used later to pick Picasso's crop mode.
     */
    private ImageView.ScaleType scaleType;
    /**
     * Ordinal into ImageView.ScaleType.values(); it holds FIT_CENTER's ordinal when the attribute
     * is absent.
     */
    private int scaleTypeIndex;

    private String url;
    private int placeholderResId;
    private int progressSize;

    private boolean circular;
    /**
     * True once the current url is shown or is empty; false while loading or after an error.
     */
    private boolean loaded;
    private boolean showProgress;
    private boolean adjustBounds;

    public NetworkImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.NetworkImageView, 0, 0);

        try {
            scaleTypeIndex = typedArray.getInteger(R.styleable.NetworkImageView_scaleType, ImageView.ScaleType.FIT_CENTER.ordinal());
            placeholderResId = typedArray.getResourceId(R.styleable.NetworkImageView_placeholder, 0);
            // Spinner side length: 24dp converted to pixels unless it is set in XML.
            progressSize = typedArray.getDimensionPixelSize(R.styleable.NetworkImageView_progressSize, UiUtil.dpToPx(context, 24));
            circular = typedArray.getBoolean(R.styleable.NetworkImageView_circular, false);
            adjustBounds = typedArray.getBoolean(R.styleable.NetworkImageView_adjustBounds, false);
            showProgress = typedArray.getBoolean(R.styleable.NetworkImageView_showProgress, true);
        } finally {
            typedArray.recycle();
        }

        // The image view is added first, so the spinner, added second, draws on top of it.
        initImageView();
        initProgressView();

        // A placeholder of 0 means none was set.
        if (placeholderResId != 0) {
            setImageResource(placeholderResId);
        }
    }

    public Bitmap getBitmap() {
        // Returns null when no drawable is set; otherwise the drawable is cast to BitmapDrawable.
        BitmapDrawable drawable = (BitmapDrawable) imageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        return drawable.getBitmap();
    }

    public boolean isDifferentImage(String url) {
        // True when exactly one of the old and new URLs is empty, when both are set and differ, or
        // when the last load did not finish successfully. For example, with "a" loaded, "a" gives
        // false and "b" gives true; with both empty and loaded, the result is false.
        return (TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(url)) ||
                ((!TextUtils.isEmpty(this.url) && TextUtils.isEmpty(url))) ||
                ((!TextUtils.isEmpty(this.url) && !TextUtils.isEmpty(url)) && !this.url.equals(url)) ||
                !loaded;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setImageBitmap(Bitmap bitmap) {
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageBitmap(bitmap);
    }

    public void setImageDrawable(BitmapDrawable drawable) {
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageDrawable(drawable);
    }

    public void setImageResource(int resId) {
        progressView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(resId);
    }

    public void setImageUrl(String url) {
        if (isDifferentImage(url)) {
            // loaded is cleared before this.url changes, so a later call with the same url still
            // loads while this request is pending.
            loaded = false;

            this.url = url;

            // INVISIBLE rather than GONE hides the old image but keeps its layout space.
            imageView.setVisibility(INVISIBLE);

            if (TextUtils.isEmpty(url)) {
                // An empty url counts as loaded, so a repeated empty url is skipped next time.
                loaded = true;
                progressView.setVisibility(GONE);

                if (placeholderResId != 0) {
                    setImageResource(placeholderResId);
                }
            } else {
                if (showProgress) {
                    progressView.setVisibility(VISIBLE);
                }

                RequestCreator requestCreator = Picasso.get().load(url);
                // fit() resizes the image to the view's measured size, so it is skipped when
                // adjustBounds lets the view take its height from the image. Only CENTER_CROP maps
                // to centerCrop; every other scale type uses centerInside.
                if (!adjustBounds) {
                    requestCreator.fit();
                    if (scaleType == ImageView.ScaleType.CENTER_CROP) {
                        requestCreator.centerCrop();
                    } else {
                        requestCreator.centerInside();
                    }
                }
                requestCreator.into(imageView, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        loaded = true;

                        progressView.setVisibility(GONE);
                        imageView.setVisibility(VISIBLE);

                        if (NetworkImageView.this.callback != null) {
                            NetworkImageView.this.callback.onImageLoad();
                        }
                    }

                    @Override
                    public void onError(Exception ex) {
                        // Staying not loaded makes the next setImageUrl with the same url retry
                        // the load.
                        loaded = false;

                        progressView.setVisibility(GONE);

                        // setImageResource also makes the image view visible again so the
                        // placeholder shows.
                        if (placeholderResId != 0) {
                            setImageResource(placeholderResId);
                        }

                        if (callback != null) {
                            callback.onImageLoadError();
                        }
                    }
                });
            }
        }
    }

    private void initProgressView() {
        progressView = new SpinKitView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(progressSize, progressSize);
        layoutParams.gravity = Gravity.CENTER;
        progressView.setLayoutParams(layoutParams);
        progressView.setIndeterminateDrawable(new Circle());
        progressView.setColor(ContextCompat.getColor(getContext(), R.color.progress));
        progressView.setVisibility(GONE);
        addView(progressView);
    }

    private void initImageView() {
        // The circular view is always center-cropped, which overrides the scaleType attribute.
        if (circular) {
            imageView = new CircleImageView(getContext());
            scaleTypeIndex = ImageView.ScaleType.CENTER_CROP.ordinal();
        } else {
            imageView = new ImageView(getContext());
        }

        // With adjustBounds the view spans the full width and wraps its height to the image's
        // aspect ratio.
        if (adjustBounds) {
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        } else {
            imageView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }

        // The index must be a valid ScaleType ordinal; indexing values() throws on anything else.
        scaleType = ImageView.ScaleType.values()[scaleTypeIndex];
        imageView.setScaleType(scaleType);

        addView(imageView);
    }

}
