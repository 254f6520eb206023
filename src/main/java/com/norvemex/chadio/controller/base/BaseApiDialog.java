package com.norvemex.chadio.controller.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;

/**
 * Dialog drawn from a layout of its own. When its view is made, it inflates getLayoutId, binds the
 * views and runs assignObjects, setListeners and prepareUI in that order; onLayoutReady runs after
 * the first layout pass.
 */
public abstract class BaseApiDialog extends DialogFragment {

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        // -1 leaves the view to the DialogFragment default. When that makes no view, onViewCreated
        // never runs, so nothing is bound and no hook runs.
        if (layoutId == -1) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // The view is not attached to the container here, because the fragment manager adds it
        // itself.
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Binding comes before the hooks, because they use the bound fields.
        ButterKnife.bind(this, view);

        assignObjects();
        setListeners();
        prepareUI();

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Global layout fires on every layout pass, so the listener removes itself on the
                // first one. onLayoutReady then runs at most once per view.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // If the view was destroyed or replaced before its first layout, the hook is
                // skipped.
                if (getView() == view) {
                    onLayoutReady();
                }
            }

        });
    }

    /**
     * Shows the dialog over the given activity. If the activity has already saved its state, the
     * dialog is still added, at the risk of not being restored with it.
     *
     * @param activity the activity to show the dialog on
     */
    public void show(FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // The tag is the simple class name, so two dialogs of the same class share a tag.
        String tag = getClass().getSimpleName();

        // show() commits with commit(), which throws once state is saved, so this path commits
        // with state loss instead.
        if (fragmentManager.isStateSaved()) {
            fragmentManager.beginTransaction().add(this, tag).commitAllowingStateLoss();
        } else {
            show(fragmentManager, tag);
        }
    }

    // region Template Hooks

    /**
     * @return the layout resource of the dialog's view, or -1 for no view
     */
    public int getLayoutId() {
        return -1;
    }

    /**
     * First hook after the view is made and bound: creates the objects the dialog works with.
     */
    public void assignObjects() {

    }

    /**
     * Second hook: attaches listeners to the views.
     */
    public void setListeners() {

    }

    /**
     * Third hook: fills the views.
     */
    public void prepareUI() {

    }

    /**
     * Runs once, after the first layout pass of the dialog's view.
     */
    public void onLayoutReady() {

    }

    // endregion Template Hooks
}
