/*
 * Runs the app from a launcher start through the splash screen against the servers that Host
 * provides, and checks where each start ends: a new guest at home, a later start that refreshes
 * its token, the update alert for a too-old version, and the error texts shown when a request
 * fails. Device.launch starts the app and Host.waitFor polls until a condition holds. The answered
 * list is filled by a listener on the ApiManager instance and records only the calls that
 * succeeded after that listener was added.
 */
package com.norvemex.chadio.controller.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.manager.api.ApiManager;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/**
 * The start: the session that SplashActivity opens, and the screens it leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Calls reported as successful by the listeners that two tests add. A call made before a
     * listener is added is never recorded, so each test records only what happens after its own
     * setup.
     */
    private final List<ApiMethod> answered = new ArrayList<>();

    @Test
    public void firstRunOpensHomeAsANewGuest() throws Exception {
        Device device = Device.launch();

        device.waitFor(MainActivity.class);

        String guid = PreferenceHelper.getInstance(App.getInstance()).getGuid();
        // Finds the server's user that carries the device's stored guid. findFirst().get() throws
        // if there is none, so this line alone proves that the first run created a guest on the
        // server.
        Store.User guest = Host.servers().getStore().users.values().stream().filter(user -> guid.equals(user.guid)).findFirst().get();
        assertEquals(guest.id, App.getInstance().getMyUser().getId());
        assertFalse(App.getInstance().isLoggedIn());
        // The token kept in preferences must be the one the API layer sends, or the next start
        // would use a different session.
        assertEquals(PreferenceHelper.getInstance(App.getInstance()).getToken(), ApiManager.getInstance(App.getInstance()).getAuthorizationToken());
        Host.waitFor(() -> device.texts().contains("Local radios"));
    }

    @Test
    public void laterRunRefreshesTheStoredToken() throws Exception {
        Device.launch().waitFor(MainActivity.class);
        int guestId = App.getInstance().getMyUser().getId();
        String firstToken = PreferenceHelper.getInstance(App.getInstance()).getToken();
        // The listener is added only after the first launch, so the AUTH call that made the guest
        // is not recorded, and the assertions below see only the second start's calls.
        ApiManager.getInstance(App.getInstance()).addListener((method, response, isOk) -> {
            if (isOk) {
                answered.add(method);
            }
        });

        Device.launch().waitFor(MainActivity.class);

        assertTrue(answered.contains(ApiMethod.REFRESH_TOKEN));
        assertFalse(answered.contains(ApiMethod.AUTH));
        assertEquals(guestId, App.getInstance().getMyUser().getId());
        assertNotEquals(firstToken, PreferenceHelper.getInstance(App.getInstance()).getToken());
    }

    @Test
    public void tooOldVersionStopsAtTheUpdateAlert() throws Exception {
        Store store = Host.servers().getStore();
        // A required version of 99 makes the splash stop at the update alert. The finally block
        // writes 1 back so that the change does not outlast this test.
        store.config.add("androidVersion", new JsonPrimitive(99));
        try {
            Device device = Device.launch();
            // Shown once its fade-in has ended.
            Host.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.flRoot).getAlpha() == 1f);
            TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage);
            assertEquals(App.getInstance().getString(R.string.splash_activity_update_alert_message), message.getText().toString());

            ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
            Host.waitFor(() -> device.current().isFinishing());

            // The positive button starts exactly one activity, the store page for the app's
            // package. The null check after it shows that the splash did not also go on to another
            // screen.
            Intent playStore = shadowOf(App.getInstance()).getNextStartedActivity();
            assertEquals("market://details?id=com.norvemex.chadio", playStore.getDataString());
            assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        } finally {
            store.config.add("androidVersion", new JsonPrimitive(1));
        }
    }

    @Test
    public void networkFailureIsShownWithARetryThatResends() throws Exception {
        Device device = Device.launch();
        device.waitFor(MainActivity.class);
        // Points the home call at a local address where no answer is expected. The finally block
        // puts back the normal method name so that later calls reach the server again.
        ApiMethod.HOME.setMethodName("http://127.0.0.1:1/home");
        try {
            // Moves the main looper's clock past one minute so that timed work queued on it runs,
            // including the home request that is now expected to fail.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            Host.waitFor(() -> device.texts().contains(App.getInstance().getString(R.string.api_error_message_no_connection)));
        } finally {
            ApiMethod.HOME.setMethodName("home");
        }
        // The listener is added after the failure, so a HOME entry can only come from the retry.
        ApiManager.getInstance(App.getInstance()).addListener((method, response, isOk) -> {
            if (isOk) {
                answered.add(method);
            }
        });

        findText(device, App.getInstance().getString(R.string.api_error_snackbar_retry_button)).performClick();

        Host.waitFor(() -> answered.contains(ApiMethod.HOME));
    }

    @Test
    public void serverRefusalShowsTheServersMessage() throws Exception {
        Device device = Device.launch();
        device.waitFor(MainActivity.class);
        // A token the server does not accept makes the next authorized call come back refused, and
        // the screen shows the message from that refusal.
        ApiManager.getInstance(App.getInstance()).setAuthorizationToken("expired");

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));

        Host.waitFor(() -> device.texts().contains("Your session has expired, please sign in again"));
    }

    private static View findText(Device device, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Collects the views in the current window that match the text. get(0) throws if nothing
        // matches, which fails the test.
        device.current().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }
}
