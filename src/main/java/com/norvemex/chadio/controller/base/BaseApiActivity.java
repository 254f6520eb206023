package com.norvemex.chadio.controller.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.norvemex.chadio.App;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.controller.EventListener;
import com.norvemex.chadio.controller.activity.SplashActivity;
import com.norvemex.chadio.controller.dialog.ProgressDialog;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiErrorType;
import com.norvemex.chadio.manager.api.ApiListener;
import com.norvemex.chadio.manager.api.ApiManager;
import com.norvemex.chadio.model.request.BaseRequest;
import com.norvemex.chadio.model.response.BaseResponse;
import com.norvemex.chadio.view.widget.Snack;
import com.norvemex.chadio.view.widget.Tost;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Activity that sends API requests and gets their responses. ApiManager tells every registered
 * listener about every response; this activity reacts only to responses to requests sent through
 * its own sendRequest (by itself, its fragments, layouts and managers). For those it hides the
 * progress dialog, shows the error or success message that the ApiMethod asks for, then passes the
 * response to onApiResponseReceive and to each listener added with addApiListener. It also carries
 * in-screen events from sendEvent to onEventReceive and the event listeners.
 */
public abstract class BaseApiActivity extends BaseUtilityActivity implements ApiListener, EventListener {

    /**
     * Both point at this activity, for subclasses that need a FragmentActivity or a Context
     * without casting.
     */
    protected FragmentActivity activity;

    protected Context context;

    /**
     * Kept in the order added, which is the order of delivery; the add methods refuse a listener
     * already present by equals.
     */
    private List<ApiListener> apiListeners;

    private List<EventListener> eventListeners;

    /**
     * Requests sent by this screen and not answered yet, compared by identity.
     */
    private Set<BaseRequest> pendingRequests;

    /**
     * The pending requests that keep the progress dialog open.
     */
    private Set<BaseRequest> progressRequests;

    private ProgressDialog progressDialog;

    /**
     * The listener registered with ApiManager. It is kept apart from the activity's own
     * onApiResponseReceive so that the handling here runs whether or not a subclass calls super.
     */
    private final ApiListener apiManagerListener = new ApiListener() {

        @Override
        public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {
            // A response without a request matches nothing pending and is dropped like another
            // screen's.
            BaseRequest request = response.getRequest();

            // Answers to requests of other screens, services or App are not this screen's.
            if (!pendingRequests.remove(request)) {
                return;
            }

            // The dialog stays up while any other progress request is pending: with two sent, it
            // closes at the second answer, whichever that is.
            boolean showProgress = progressRequests.remove(request);
            if (showProgress && progressRequests.isEmpty()) {
                hideProgressDialog();
            }

            // The message comes before subclasses and listeners get the response, so anything they
            // show appears after it.
            showResponseMessage(apiMethod, response, success, showProgress);
            dispatchApiResponse(apiMethod, response, success);
        }

    };

    /**
     * Initialize private fields
     */
    public BaseApiActivity() {
        this.activity = this;
        this.context = this;
        this.apiListeners = new ArrayList<>();
        this.eventListeners = new ArrayList<>();
        // Identity sets: two equal requests sent together are tracked apart, and removing an
        // answered one can never remove its twin.
        this.pendingRequests = Collections.newSetFromMap(new IdentityHashMap<BaseRequest, Boolean>());
        this.progressRequests = Collections.newSetFromMap(new IdentityHashMap<BaseRequest, Boolean>());
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Registered before the template hooks run, as they may already send requests.
        getApiManager().addListener(apiManagerListener);

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Answers that arrive after this are dropped; the screen is gone.
        getApiManager().removeListener(apiManagerListener);
        pendingRequests.clear();
        progressRequests.clear();
        // The fragment manager has already torn the progress dialog down with the activity.
        progressDialog = null;
    }

    // region API

    /**
     * Adds a listener that receives every response to a request this screen sent.
     *
     * @param listener a layout, manager or fragment of this screen
     */
    public void addApiListener(ApiListener listener) {
        if (!apiListeners.contains(listener)) {
            apiListeners.add(listener);
        }
    }

    /**
     * Removes a listener added with addApiListener. Removing one that was not added does nothing.
     *
     * @param listener the listener to remove
     */
    public void removeApiListener(ApiListener listener) {
        apiListeners.remove(listener);
    }

    /**
     * Sends a request without a progress dialog (ProjectSettings.API_DEFAULT_REQUEST_SHOWS_PROGRESS).
     *
     * @param request the request to send
     */
    public void sendRequest(BaseRequest request) {
        sendRequest(request, ProjectSettings.API_DEFAULT_REQUEST_SHOWS_PROGRESS);
    }

    /**
     * Sends a request through ApiManager; its response reaches onApiResponseReceive and the API
     * listeners of this screen.
     *
     * @param request the request to send
     * @param showProgress whether a progress dialog covers the screen until the response arrives
     */
    public void sendRequest(BaseRequest request, boolean showProgress) {
        // Recorded before sending, so an answer delivered from inside send is still known as this
        // screen's.
        pendingRequests.add(request);

        if (showProgress) {
            progressRequests.add(request);
            // Several progress requests share one dialog; showProgressDialog makes one only when
            // none is open.
            showProgressDialog();
        }

        getApiManager().send(request);
    }

    /**
     * Cancels every pending request of the given method. A cancelled request gets no response.
     *
     * @param apiMethod the method whose requests are cancelled
     */
    public void cancelRequest(ApiMethod apiMethod) {
        getApiManager().cancelRequest(apiMethod);

        // Both sets are pruned, so a late answer to a cancelled request is ignored like another
        // screen's.
        removeRequests(pendingRequests, apiMethod);
        removeRequests(progressRequests, apiMethod);
        // The dialog stays while a progress request of another method is pending; with none left
        // this runs even if no dialog was open, which does nothing.
        if (progressRequests.isEmpty()) {
            hideProgressDialog();
        }
    }

    /**
     * Receives each response to a request this screen sent, after its message is shown and before
     * the API listeners get it. Subclasses override it; this one does nothing.
     *
     * @param apiMethod {@link ApiMethod} that is sent
     * @param response {@link BaseResponse} that holds the response of request
     * @param success whether the request succeeded
     */
    @Override
    public void onApiResponseReceive(ApiMethod apiMethod, BaseResponse response, boolean success) {

    }

    // endregion API

    // region Events

    /**
     * Adds a listener that receives every event sent with sendEvent on this screen.
     *
     * @param listener the listener to add
     */
    public void addEventListener(EventListener listener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener);
        }
    }

    /**
     * Removes a listener added with addEventListener.
     *
     * @param listener the listener to remove
     */
    public void removeEventListener(EventListener listener) {
        eventListeners.remove(listener);
    }

    /**
     * Delivers an event at once, first to onEventReceive of this activity, then to its event
     * listeners.
     *
     * @param eventId an id from getNewEventId
     * @param data whatever the event carries
     */
    public void sendEvent(int eventId, Object... data) {
        onEventReceive(eventId, data);

        for (EventListener listener : new ArrayList<>(eventListeners)) {
            // A listener removed by an earlier one in this loop is skipped.
            if (eventListeners.contains(listener)) {
                listener.onEventReceive(eventId, data);
            }
        }
    }

    /**
     * Receives the events sent on this screen. Subclasses override it; this one does nothing.
     */
    @Override
    public void onEventReceive(int eventId, Object... data) {

    }

    // endregion Events

    // region Public Methods

    /**
     * @return the application
     */
    public App getApp() {
        return (App) getApplication();
    }

    /**
     * @return the app's preferences
     */
    public PreferenceHelper getPreference() {
        return PreferenceHelper.getInstance(context);
    }

    /**
     * Starts the app again from the splash screen in a new task; the task that holds this activity
     * and every screen beneath it is cleared.
     */
    public void restartApp() {
        Intent intent = new Intent(context, SplashActivity.class);
        // CLEAR_TASK takes effect only together with NEW_TASK; the pair leaves the splash alone in
        // a fresh task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    // endregion Public Methods

    // region Private Methods

    private ApiManager getApiManager() {
        return ApiManager.getInstance(getApplicationContext());
    }

    private void dispatchApiResponse(ApiMethod apiMethod, BaseResponse response, boolean success) {
        onApiResponseReceive(apiMethod, response, success);

        // A copy is walked, since a listener may add or remove listeners while it handles the
        // response.
        for (ApiListener listener : new ArrayList<>(apiListeners)) {
            // A listener removed by an earlier one during this loop is skipped; one added during
            // it waits for the next response.
            if (apiListeners.contains(listener)) {
                listener.onApiResponseReceive(apiMethod, response, success);
            }
        }
    }

    private static void removeRequests(Set<BaseRequest> requests, ApiMethod apiMethod) {
        Iterator<BaseRequest> iterator = requests.iterator();
        // Removal goes through the iterator; removing from the set itself inside the loop would
        // throw ConcurrentModificationException.
        while (iterator.hasNext()) {
            if (iterator.next().getApiMethod() == apiMethod) {
                iterator.remove();
            }
        }
    }

    private void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog();
            // The project setting decides whether the user can close the dialog before the answer
            // comes.
            progressDialog.setCancelable(ProjectSettings.PROGRESS_DIALOG_CANCELABLE_ENABLED);
            progressDialog.show(this);
        }
    }

    private void hideProgressDialog() {
        if (progressDialog != null) {
            // The answer may come while the activity is stopped and its state saved. A dialog
            // without a fragment manager was never added or is already gone.
            if (progressDialog.getFragmentManager() != null) {
                progressDialog.dismissAllowingStateLoss();
            }
            // Cleared even when nothing was dismissed, so the next progress request makes a new
            // dialog.
            progressDialog = null;
        }
    }

    /**
     * Shows what the method's flags ask for: on failure an error message (a toast, or a snackbar
     * whose retry button sends the same request again after a connection failure); on success the
     * server's message, if it sent one.
     */
    private void showResponseMessage(ApiMethod apiMethod, final BaseResponse response, boolean success,
                                     final boolean showProgress) {
        if (success) {
            String message = response.getMessage();
            // A success with an empty message shows nothing, whatever the flag says.
            if (apiMethod.isShowSuccessResponseMessage() && !TextUtils.isEmpty(message)) {
                if (apiMethod.isShowsMessageByToast()) {
                    Tost.success(context, message);
                } else {
                    Snack.success(activity, message);
                }
            }
        } else if (apiMethod.isShowErrorResponseMessage()) {
            String message = getErrorMessage(response);

            if (apiMethod.isShowsMessageByToast()) {
                Tost.error(context, message);
            } else {
                // Only a failed connection may pass on a second try; a refusal by the server
                // would be the same again.
                boolean canRetry = apiMethod.isShowRetryButtonOnError()
                        && response.getApiErrorType() != null
                        && response.getApiErrorType() != ApiErrorType.SERVER
                        && response.getRequest() != null;
                String retryText = canRetry ? getString(R.string.api_error_snackbar_retry_button) : null;
                View.OnClickListener retryListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        // The snackbar can outlive the screen; a tap after that sends nothing.
                        if (!isFinishing() && !isDestroyed()) {
                            // The same request object goes out again with its first progress
                            // choice, so it is pending once more and its answer returns to this
                            // screen.
                            sendRequest(response.getRequest(), showProgress);
                        }
                    }

                };

                Snack.error(activity, message, retryText, retryListener, apiMethod.getErrorResponseMessageDuration());
            }
        }
    }

    /**
     * The server's own message for an answer it gave, a fixed text for a failed connection.
     */
    private String getErrorMessage(BaseResponse response) {
        ApiErrorType apiErrorType = response.getApiErrorType();

        // Only these three connection failures get fixed texts; SERVER, a null type or any other
        // type falls through to the server's message.
        if (apiErrorType == ApiErrorType.NO_CONNECTION) {
            return getString(R.string.api_error_message_no_connection);
        } else if (apiErrorType == ApiErrorType.TIMEOUT) {
            return getString(R.string.api_error_message_timeout);
        } else if (apiErrorType == ApiErrorType.NETWORK) {
            return getString(R.string.api_error_message_network);
        }

        String message = response.getMessage();
        // An empty server message falls back to the generic server error text.
        return TextUtils.isEmpty(message) ? getString(R.string.api_error_message_server) : message;
    }

    // endregion Private Methods
}
