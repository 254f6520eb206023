// Stand-in for the Facebook SDK's LoginManager. Login starts the (stand-in) FacebookActivity for
// a result, as the SDK does; the activity's onActivityResult hands the result to the
// CallbackManager, and the registered FacebookCallback is told onSuccess (the account handed to
// FacebookSdk.setAccountForTesting is signed in) or onCancel (there is none), on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookActivity;
import com.facebook.FacebookCallback;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Signs Facebook accounts in and out.
 */
public class LoginManager {

    /** The request code FacebookActivity is started with. */
    private static final int REQUEST_CODE_LOGIN = 0xface;

    private static LoginManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private LoginManager() {
    }

    /**
     * @return The login manager.
     */
    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Reports the outcome of logins whose activity results reach {@code callbackManager}.
     *
     * @param callbackManager The callback manager the activity hands its results to.
     * @param callback Told the outcome.
     */
    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerResultHandler(REQUEST_CODE_LOGIN, new CallbackManager.ResultHandler() {
            @Override
            public boolean onActivityResult(int resultCode, Intent data) {
                onLoginResult(resultCode, data, callback);
                return true;
            }
        });
    }

    /**
     * Starts the login dialog for a result, asking for read permissions.
     *
     * @param activity The activity the result goes to.
     * @param permissions The permissions asked for.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, FacebookActivity.class);
        intent.putStringArrayListExtra(FacebookActivity.EXTRA_PERMISSIONS, new ArrayList<>(permissions));
        activity.startActivityForResult(intent, REQUEST_CODE_LOGIN);
    }

    /**
     * Signs the current account out.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    private void onLoginResult(int resultCode, Intent data, final FacebookCallback<LoginResult> callback) {
        AccessToken accessToken = null;
        Profile profile = null;
        if (resultCode == Activity.RESULT_OK && data != null) {
            accessToken = (AccessToken) data.getSerializableExtra(FacebookActivity.EXTRA_ACCESS_TOKEN);
            profile = (Profile) data.getSerializableExtra(FacebookActivity.EXTRA_PROFILE);
        }
        // onError is never reached here: every outcome without a token is reported as a cancel,
        // where the SDK reports failures through onError.
        if (accessToken == null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onCancel();
                }
            });
            return;
        }
        AccessToken.setCurrentAccessToken(accessToken);
        Profile.setCurrentProfile(profile);
        final LoginResult result = new LoginResult(accessToken);
        // Posted, so the callback runs after onActivityResult has returned, unlike the SDK, which
        // calls it within that call.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result);
            }
        });
    }
}
