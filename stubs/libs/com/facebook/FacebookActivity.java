// Stand-in for the Facebook SDK's FacebookActivity, the login dialog LoginManager starts for a
// result. No one uses it: it signs in the account handed to FacebookSdk.setAccountForTesting
// (granting the permissions asked for) and finishes with RESULT_OK, or finishes with
// RESULT_CANCELED if there is none, as a person closing the dialog would.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;

/**
 * The login dialog.
 */
public class FacebookActivity extends Activity {

    /** Extra of the starting intent: the permissions asked for (a string ArrayList). */
    public static final String EXTRA_PERMISSIONS = "com.facebook.FacebookActivity.EXTRA_PERMISSIONS";

    /** Extra of the result: the granted {@link AccessToken}. */
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.FacebookActivity.EXTRA_ACCESS_TOKEN";

    /** Extra of the result: the account's {@link Profile}. */
    public static final String EXTRA_PROFILE = "com.facebook.FacebookActivity.EXTRA_PROFILE";

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSONObject account = FacebookSdk.getAccount();
        if (account == null) {
            setResult(RESULT_CANCELED);
        } else {
            List<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            String id = account.optString("id");
            // The token string is a random UUID, unlike the SDK, whose token is issued by
            // Facebook.
            AccessToken accessToken = new AccessToken(UUID.randomUUID().toString(), id,
                    new HashSet<>(permissions != null ? permissions : new ArrayList<String>()));
            Profile profile = new Profile();
            Intent data = new Intent();
            data.putExtra(EXTRA_ACCESS_TOKEN, accessToken);
            data.putExtra(EXTRA_PROFILE, profile);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
