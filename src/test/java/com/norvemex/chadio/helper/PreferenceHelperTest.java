/*
 * Saves a token through PreferenceHelper and checks three things: the default shared preferences
 * hold something other than the plain token, SecurityHelper decrypts that stored value back to it,
 * and the helper's getter returns it in plain text.
 */
package com.norvemex.chadio.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.norvemex.chadio.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferenceHelperTest {

    @Test
    public void storesStringsEncrypted() {
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(App.getInstance());

        preferenceHelper.setToken("token-42");

        // The raw value is read straight from the default preferences, bypassing the helper, so
        // the assertions see what is actually written to storage.
        SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(App.getInstance());
        String raw = stored.getString(PreferenceHelper.Keys.TOKEN, null);
        assertNotEquals("token-42", raw);
        assertEquals("token-42", SecurityHelper.getInstance(App.getInstance()).decrypt(raw));
        assertEquals("token-42", preferenceHelper.getToken());
    }
}
