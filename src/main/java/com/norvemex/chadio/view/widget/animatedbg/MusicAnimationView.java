/*
 * Animates 32 icons that rise like particles, each with its own size, opacity and speed, and wraps
 * them back below the bottom once they leave the top. A TimeAnimator runs while the view is
 * attached. Once the view is laid out, it moves every particle by the elapsed time and
 * invalidates. onDraw then paints each visible particle with a rotation tied to its height.
 * Particles are created in onSizeChanged, so the array holds nulls until the first size is known;
 * pause and resume stop and restart the animator while keeping its play time.
 */
package com.norvemex.chadio.view.widget.animatedbg;

import android.animation.TimeAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.norvemex.chadio.R;

import java.util.Random;

public class MusicAnimationView extends View
{
    /**
     * Fixed seed, so the particle layout follows the same random sequence for every instance.
     */
    private Random random;
    private static class Particle {
        private float x;
        private float y;
        private float scale;
        private float alpha;
        private float speed;
    }

    /**
     * Filled only by onSizeChanged; onDraw and updateParticles read every slot.
     */
    private final Particle[] PARTICLES = new Particle[32];

    private Drawable drawable;

    private  TimeAnimator animator;

    private float imageRadius; // scaled pixels
    private float speed; // scaled pixels per second
    /**
     * Play time saved by pause and restored by resume.
     */
    private long savedPlayTime;

    public MusicAnimationView(Context context)
    {
        super(context);
        random = new Random(1337);
        initialize();
    }

    public MusicAnimationView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        random = new Random(1337);
        initialize();
    }

    public MusicAnimationView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        random = new Random(1337);
        initialize();
    }

    private void chooseDrawable(){
        // nextInt() can be negative, so the remainder falls in -4 to 4, and negative values leave
        // the current drawable unchanged. This uses an unseeded Random, unlike particle placement.
        int i = (new Random().nextInt()%5);
        if ( i == 0){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_1);
        }else if( i == 1){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_2);
        }else if( i == 2 ){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_3);
        }else if( i == 3 ){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_4);
        }else if( i == 4 ){
            drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_5);
        }
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        animator = new TimeAnimator();
        animator.setTimeListener(new TimeAnimator.TimeListener()
        {
            @Override
            public void onTimeUpdate(TimeAnimator animation, long totalTime, long deltaTime)
            {
                // Skips updates until layout, by which point width, height and the particles are
                // set.
                if (!isLaidOut())
                {
                    return;
                }

                updateParticles(deltaTime);
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();

        // onAttachedToWindow builds a fresh animator on the next attach; pause and resume do
        // nothing while this is null.
        animator.cancel();
        animator.setTimeListener(null);
        animator.removeAllListeners();
        animator = null;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        final int height = getHeight();
        for (Particle particle : PARTICLES)
        {
            // Picks a drawable for each particle on each frame, so a particle's icon can change
            // from frame to frame.
            chooseDrawable();
            final float radius = imageRadius * particle.scale;

            // Skip drawing particles that aren't visible.
            if (particle.y + radius < 0 || particle.y - radius > height)
            {
                continue;
            }

            final int count = canvas.save();
            canvas.translate(particle.x, particle.y);
            // One full turn per screen height travelled: with height 1000, radius 50 and y 450,
            // (450 + 50) / 1000 × 360 gives 180 degrees.
            canvas.rotate((particle.y + radius) / height * 360);
            final int r = Math.round(radius);
            // Bounds are centred on the translated origin and sized to the particle's scaled
            // radius.
            drawable.setBounds(-r, -r, r, r);
            drawable.setAlpha(Math.round(255 * particle.alpha));
            drawable.draw(canvas);
            // Undoes the translate and rotate so the next particle starts from an untransformed
            // canvas.
            canvas.restoreToCount(count);

        }
    }



    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Every resize replaces all particles, restarting the animation for the new size.
        for (int i = 0; i < PARTICLES.length; ++i)
        {
            Particle particle = new Particle();
            resetParticle(particle, width, height);
            PARTICLES[i] = particle;
        }
    }

    /**
     * Pauses animation drawing.
     */
    public void pause()
    {
        if (animator != null && animator.isRunning())
        {
            savedPlayTime = animator.getCurrentPlayTime();
            animator.pause();
        }
    }

    /**
     * Resumes animation drawing.
     */
    public void resume()
    {
        if (animator != null && animator.isPaused())
        {
            animator.start();
            // Restoring the saved play time after start keeps totalTime continuous across the
            // pause.
            animator.setCurrentPlayTime(savedPlayTime);
        }
    }

    private void initialize()
    {
        drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_music_anim_bg_1);
        // All particles use this radius, taken from the first icon even when another icon is
        // drawn.
        imageRadius = Math.max(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()) / 2.0f;

        final float dp = getResources().getDisplayMetrics().density;
        speed = 200.0f * dp;
    }

    private void updateParticles(float dt)
    {
        chooseDrawable();
        // deltaTime arrives in milliseconds; converting to seconds matches the units of speed.
        dt /= 1000f;
        int width = getWidth();
        int height = getHeight();

        for (Particle particle : PARTICLES)
        {
            particle.y = particle.y - particle.speed * dt;
            float radius = imageRadius * particle.scale;
            // A particle is recycled only once it is fully above the top edge.
            if (particle.y + radius < 0)
            {
                resetParticle(particle, width, height);
            }
        }
    }

    private void resetParticle(Particle particle, int width, int height)
    {
        // Scale lies between 0.45 and 1.0.
        float scale = particle.scale = 0.45f + 0.55f * random.nextFloat();
        particle.x = width * random.nextFloat();
        particle.y = height;
        particle.y += imageRadius * scale;  // Offset starting height so particle starts just offscreen.
        particle.y += height * random.nextFloat() / 4; // Offset again so not all particles appear at the bottom of the screen.

        // Alpha is 0.5 × scale plus up to 0.5, so larger particles tend to be more opaque.
        float alpha = particle.alpha = 0.5f * scale + random.nextFloat() * 0.5f;

        // Smaller, fainter particles move slower: scale 0.5 and alpha 0.35 give 200 dp/s × 0.35 ×
        // 0.5 = 35 dp per second.
        particle.speed = speed * alpha * scale;
    }

}
