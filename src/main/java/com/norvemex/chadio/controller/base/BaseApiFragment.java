package com.norvemex.chadio.controller.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.norvemex.chadio.App;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;

/**
 * Fragment hosted by a BaseApiActivity. Each time its view is made, it inflates getLayoutId, binds
 * the views, runs assignObjects, setListeners and prepareUI in that order, and registers with the
 * activity for API responses until the view is destroyed; onLayoutReady runs after that view's
 * first layout pass. Requests and events go through the activity, so responses to this fragment's
 * requests reach onApiResponseReceive, and its events reach the activity's onEventReceive.
 */
public abstract class BaseApiFragment extends BaseUtilityFragment implements ApiListener {

    protected FragmentActivity activity;

    protected Context context;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        this.context = context;
        // The field keeps the host after detach, while getActivity() then returns null.
        this.activity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == -1) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ButterKnife.bind(this, view);

        // The hooks run again for every new view (a pager may destroy and remake it), so the
        // objects tied to views, such as a RecyclerView's layout manager, are made anew.
        assignObjects();
        setListeners();
        prepareUI();

        BaseApiActivity apiActivity = getApiActivity();
        if (apiActivity != null) {
            // Registering per view pairs with the removal in onDestroyView. Responses therefore
            // reach this fragment only while its bound views exist.
            apiActivity.addApiListener(this);
        }

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed on the first pass, so onLayoutReady runs once per view and not on every
                // relayout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // The view may have been replaced before it was laid out.
                if (getView() == view) {
                    onLayoutReady();
                }
            }

        });
    }

    @Override
    public void onStart() {
        super.onStart();

        onStarted();
    }

    @Override
    public void onResume() {
        super.onResume();

        onResumed();
    }

    @Override
    public void onStop() {
        super.onStop();

        onStopped();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The fragment is still attached in onDestroyView, so the listener is removed before the
        // bound views go away.
        BaseApiActivity apiActivity = getApiActivity();
        if (apiActivity != null) {
            apiActivity.removeApiListener(this);
        }
    }

    // region Template Hooks

    /**
     * @return the layout resource of the fragment's view, or -1 for no view
     */
    public int getLayoutId() {
        return -1;
    }

    /**
     * First hook after the view is made and bound: creates the objects the fragment works with.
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
     * Runs once per view, after its first layout pass.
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
     * Runs at the end of onStop.
     */
    public void onStopped() {

    }

    // endregion Template Hooks

    // region API

    /**
     * Sends a request through the activity, without a progress dialog.
     *
     * @param request the request to send
     */
    public void sendRequest(BaseRequest request) {
        BaseApiActivity apiActivity = getApiActivity();
        // While detached, the request is dropped, and no response will come for it.
        if (apiActivity != null) {
            apiActivity.sendRequest(request);
        }
    }

    /**
     * Sends a request through the activity.
     *
     * @param request the request to send
     * @param showProgress whether a progress dialog covers the screen until the response arrives
     */
    public void sendRequest(BaseRequest request, boolean showProgress) {
        BaseApiActivity apiActivity = getApiActivity();
        // Same rule as above: a detached fragment sends nothing.
        if (apiActivity != null) {
            apiActivity.sendRequest(request, showProgress);
        }
    }

    /**
     * Receives each response to a request the activity's screen sent while this fragment's view
     * exists. Subclasses override it; this one does nothing.
     */
    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {

    }

    // endregion API

    // region Public Methods

    /**
     * Sends an event through the activity, to its onEventReceive and its event listeners. Nothing
     * happens while the fragment is not attached.
     *
     * @param eventId an id from getNewEventId
     * @param data whatever the event carries
     */
    public void sendEvent(int eventId, Object... data) {
        BaseApiActivity apiActivity = getApiActivity();
        if (apiActivity != null) {
            apiActivity.sendEvent(eventId, data);
        }
    }

    /**
     * @return the application
     */
    public App getApp() {
        return App.getInstance();
    }

    // endregion Public Methods

    private BaseApiActivity getApiActivity() {
        // The host must be a BaseApiActivity, or this cast throws. It returns null while detached.
        return (BaseApiActivity) getActivity();
    }
}
