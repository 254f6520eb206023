/*
 * Plays a staggered pop-in animation over ten images each time the layout is attached to a window.
 * The constructor inflates the children into this frame and binds them. onAttachedToWindow then
 * starts the sequence, and animateThing takes each image through an instant shrink to zero, a grow
 * past full size and a settle back.
 */
package com.norvemex.chadio.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norvemex.chadio.R;

public class SplashActivityBackgroundLayout extends FrameLayout {

    @BindView(R.id.ivThing1) ImageView ivThing1;
    @BindView(R.id.ivThing2) ImageView ivThing2;
    @BindView(R.id.ivThing3) ImageView ivThing3;
    @BindView(R.id.ivThing4) ImageView ivThing4;
    @BindView(R.id.ivThing5) ImageView ivThing5;
    @BindView(R.id.ivThing6) ImageView ivThing6;
    @BindView(R.id.ivThing7) ImageView ivThing7;
    @BindView(R.id.ivThing8) ImageView ivThing8;
    @BindView(R.id.ivThing9) ImageView ivThing9;
    @BindView(R.id.ivThing10) ImageView ivThing10;

    public SplashActivityBackgroundLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_splash_activity_background, this, true);
        ButterKnife.bind(this);
    }

    /**
     * Start delays in milliseconds rise from 0 to 1000 across the images, so each starts after the
     * one before it. The last image grows from 1000 ms, settles from 1500 ms and rests at 1750 ms.
     */
    private void startAnimations() {
        animateThing(ivThing1, 0);
        animateThing(ivThing2, 100);
        animateThing(ivThing3, 200);
        animateThing(ivThing4, 300);
        animateThing(ivThing5, 400);
        animateThing(ivThing6, 500);
        animateThing(ivThing7, 600);
        animateThing(ivThing8, 800);
        animateThing(ivThing9, 900);
        animateThing(ivThing10, 1000);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimations();
    }

    private void animateThing(View view, int delay) {
        // Collapses the view at once so it stays invisible until its delayed grow begins.
        view.animate().setDuration(0).scaleX(0).scaleY(0).start();
        view.animate().setDuration(500).setStartDelay(delay).scaleX(1.5f).scaleY(1.5f).withEndAction(new Runnable() {
            @Override
            public void run() {
                // Runs only after the 500 ms grow ends, easing from 1.5 back to normal size over
                // 250 ms. The delay is reset to 0 because the same animator keeps the earlier
                // start delay.
                view.animate().setDuration(250).setStartDelay(0).scaleX(1).scaleY(1).start();
            }
        }).start();
    }
}
