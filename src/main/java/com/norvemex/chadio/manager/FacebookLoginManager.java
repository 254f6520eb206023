/*
 * Wraps the Facebook SDK login flow for an activity and reports results through a Callback. The
 * constructor registers loginCallback on the LoginManager through this manager's own
 * CallbackManager. onActivityResult must forward the login result there for loginCallback to fire.
 * On success, the user's profile is fetched with a Graph "me" request, first waiting for the SDK's
 * current Profile if it is not loaded yet. The JSON is mapped into FacebookProfile with Gson,
 * given the access token, kept in a field and passed to onLoggedIn. An error whose text reports a
 * connection failure shows a snackbar whose retry button calls login again.
 */
package com.norvemex.chadio.manager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.base.BaseManagerActivity;
import com.norvemex.chadio.model.entity.FacebookProfile;
import com.norvemex.chadio.view.widget.Snack;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.Gson;

import java.util.Arrays;

import org.json.JSONObject;

public class FacebookLoginManager extends BaseManager
{

    /**
     * Both methods are no-op defaults, so callers override only the events they need.
     */
    public static class Callback
    {

        public void onLoggedIn(FacebookProfile facebookProfile)
        {

        }

        public void onLoggedOut()
        {

        }
    }

    private CallbackManager callbackManager;

    private Callback callback;

    private FacebookProfile facebookProfile;

    private FacebookCallback<LoginResult> loginCallback = new FacebookCallback<LoginResult>()
    {
        @Override
        public void onSuccess(final LoginResult loginResult)
        {
            Profile profile = Profile.getCurrentProfile();
            // Right after login the current Profile may not be loaded yet. The tracker waits for
            // it before fetching, once.
            if (profile == null)
            {
                ProfileTracker profileTracker = new ProfileTracker()
                {
                    @Override
                    protected void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile)
                    {
                        // currentProfile is null if the change was a logout; fetchFacebookProfile
                        // does not read it.
                        stopTracking();
                        fetchFacebookProfile(loginResult, currentProfile);
                    }
                };
                profileTracker.startTracking();
            }
            else
            {
                fetchFacebookProfile(loginResult, profile);
            }
        }

        @Override
        public void onCancel()
        {

        }

        @Override
        public void onError(FacebookException e)
        {
            e.printStackTrace();

            // Detection works on the exception's text, not its type. The indefinite snackbar stays
            // until it is dismissed or its retry button starts login.
            if (e.toString().contains("CONNECTION_FAILURE"))
            {
                Snack.error(activity, R.string.api_error_message_no_connection, R.string.api_error_snackbar_retry_button, loginClickListener, Snack.INDEFINITE_DURATION);
            }
            if (e instanceof FacebookAuthorizationException)
            {
                // An authorization error while a token still exists leads to logout, which also
                // calls onLoggedOut.
                if (AccessToken.getCurrentAccessToken() != null)
                {
                    logout();
                }
            }
        }
    };

    /**
     * Retry action for the connection-failure snackbar; it restarts login.
     */
    private View.OnClickListener loginClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View v)
        {
            login();
        }
    };

    // region Constructors

    public FacebookLoginManager(BaseManagerActivity activity, Callback callback)
    {
        super(activity);

        callbackManager = CallbackManager.Factory.create();
        // loginCallback receives results only through callbackManager, which onActivityResult
        // below feeds.
        LoginManager.getInstance().registerCallback(callbackManager, loginCallback);
        this.callback = callback;
    }

    // endregion Constructors

    // region Public Methods

    public FacebookProfile getFacebookProfile()
    {
        return facebookProfile;
    }

    public void login()
    {
        // Asks for public_profile and email, the permissions behind the fields that
        // fetchFacebookProfile requests.
        LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
    }

    public void logout()
    {
        LoginManager.getInstance().logOut();
        // onLoggedOut fires even when no one was logged in.
        callback.onLoggedOut();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, loginCallback never receives the login result.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    // endregion Public Methods

    // region Private Methods

    private void fetchFacebookProfile(final LoginResult loginResult, Profile currentProfile)
    {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback()
        {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response)
            {
                // A null object is ignored, so no callback fires and no error is shown.
                if (object != null)
                {
                    facebookProfile = new Gson().fromJson(object.toString(), FacebookProfile.class);
                    // The token comes from the login result, not from the Graph JSON.
                    facebookProfile.setToken(loginResult.getAccessToken().getToken());
                    callback.onLoggedIn(facebookProfile);
                }
            }
        });

        Bundle parameters = new Bundle();
        // These field names become the JSON keys that Gson maps onto FacebookProfile.
        parameters.putString("fields", "id, name, middle_name, first_name, last_name, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    // endregion Private Methods
}
