// Stand-in for the Facebook SDK's FacebookSdk. Facebook login is a service not rebuilt here: it
// signs in no one unless a test or a try hands it an account through setAccountForTesting; that
// account is then the one FacebookActivity signs in and GraphRequest answers for.
package com.facebook;

import android.app.ActivityThread;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The SDK's set-up and the account it signs in.
 */
public final class FacebookSdk {

    private static Context applicationContext;
    private static JSONObject account;

    private FacebookSdk() {
    }

    /**
     * Returns the app's context. The SDK sets itself up when the app's process starts.
     *
     * @return The application context.
     */
    public static synchronized Context getApplicationContext() {
        if (applicationContext == null) {
            applicationContext = ActivityThread.currentApplication();
        }
        return applicationContext;
    }

    /**
     * Test hook: the Facebook account the next logins sign in, as the person using the device
     * would in the login dialog. Its Graph fields are id, name, first_name, last_name and email.
     *
     * @param id The account's id.
     * @param name Full name.
     * @param firstName First name.
     * @param lastName Last name.
     * @param email E-mail address, or null.
     */
    public static synchronized void setAccountForTesting(String id, String name, String firstName,
                                                         String lastName, String email) {
        try {
            JSONObject fields = new JSONObject();
            fields.put("id", id);
            fields.put("name", name);
            fields.put("first_name", firstName);
            fields.put("last_name", lastName);
            if (email != null) {
                fields.put("email", email);
            }
            account = fields;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Test hook: forgets the account, so logins are cancelled again.
     */
    public static synchronized void clearAccountForTesting() {
        account = null;
    }

    /**
     * @return The account's Graph fields, or null if none was handed over.
     */
    static synchronized JSONObject getAccount() {
        return account;
    }
}
