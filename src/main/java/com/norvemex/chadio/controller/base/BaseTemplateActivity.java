package com.norvemex.chadio.controller.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Root of the activity chain. It turns the framework lifecycle into template hooks that subclasses
 * override: onCreate sets the content view from getLayoutId, binds the views, then runs
 * createViews, assignObjects, setListeners, prepareUI and onCreated in that order; onLayoutReady
 * runs once after the first layout pass. It also tracks the resumed activity and whether any
 * activity of the app is started.
 */
public abstract class BaseTemplateActivity extends AppCompatActivity {

    /**
     * The activity that is resumed now, or null between a pause and the next resume. Written on
     * the main thread and read from service threads, hence volatile.
     */
    static volatile BaseTemplateActivity activeActivity;

    /**
     * How many activities of the app are between onStart and onStop.
     */
    static volatile int startedActivityCount;

    /**
     * Set before the hook is called, so a later layout pass cannot run onLayoutReady twice.
     */
    private boolean layoutReady;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            // The observer is fetched again here, because the one that existed before the decor
            // view was attached is no longer alive.
            getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);

            // A layout pass that comes after onDestroy does not reach the hook.
            if (!layoutReady && !isDestroyed()) {
                layoutReady = true;
                onLayoutReady();
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // -1 means the activity has no layout of its own; nothing is inflated or bound then.
        int layoutId = getLayoutId();
        if (layoutId != -1) {
            setContentView(layoutId);
            // Bound after setContentView, because the views are looked up in the content just set.
            ButterKnife.bind(this);
        }

        // Each hook may rely on the ones before it: views made in createViews are used by
        // assignObjects, and both by setListeners and prepareUI.
        createViews();
        assignObjects();
        setListeners();
        prepareUI();
        onCreated();

        View decorView = getWindow().getDecorView();
        // The first global layout comes after onCreate returns, when the window's views have their
        // sizes.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The count goes up after super and down in onStop. When A starts B, B's onStart comes
        // before A's onStop, so the count goes 1, 2, 1 and never falls to 0 during the switch.
        startedActivityCount++;
        onStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Set before the hook, so onResumed already sees this activity as the active one.
        activeActivity = this;
        onResumed();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Another activity may already have been resumed, so only this activity clears itself.
        if (activeActivity == this) {
            activeActivity = null;
        }
        onPaused();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Pairs with the increment in onStart; the same example applies.
        startedActivityCount--;
        onStopped();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cleared again, so the static field never points to a destroyed activity.
        if (activeActivity == this) {
            activeActivity = null;
        }
        onDestroyed();
    }

    // region Template Hooks

    /**
     * @return the layout resource set as content view, or -1 for none
     */
    public int getLayoutId() {
        return -1;
    }

    /**
     * First hook of onCreate, right after binding: creates views and fragments made in code.
     */
    public void createViews() {

    }

    /**
     * Second hook of onCreate: reads extras and creates the objects the screen works with.
     */
    public void assignObjects() {

    }

    /**
     * Third hook of onCreate: attaches listeners to the views.
     */
    public void setListeners() {

    }

    /**
     * Fourth hook of onCreate: fills the views.
     */
    public void prepareUI() {

    }

    /**
     * Last hook of onCreate, after prepareUI.
     */
    public void onCreated() {

    }

    /**
     * Runs once, after the first layout pass of the window, when views have their sizes.
     */
    public void onLayoutReady() {

    }

    /**
     * Runs at the end of onStart.
     */
    public void onStarted() {

    }

    /**
     * Runs at the end of onResume.
     */
    public void onResumed() {

    }

    /**
     * Runs at the end of onPause.
     */
    public void onPaused() {

    }

    /**
     * Runs at the end of onStop.
     */
    public void onStopped() {

    }

    /**
     * Runs at the end of onDestroy.
     */
    public void onDestroyed() {

    }

    // endregion Template Hooks
}
