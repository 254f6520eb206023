/*
 * Drives the whole app through Device and Host against the server-side Store to check the premium
 * purchase flow and when ads appear. Each test launches the app at MainActivity, either with a
 * token issued for a store user or as a guest. It then clicks through views and waits for
 * activities, dialogs or counters to change. Purchase tests queue the billing result with
 * BillingProcessor.setNextPurchaseForTesting and read the verification the server received from
 * store.iapRequests. Ad tests count AdMost requests relative to the counts taken in setUp.
 * tearDown puts back the billing queue, the API method name, the interstitial interval and the
 * premium flag that the tests change, so each test starts from the same settings.
 */
package com.norvemex.chadio.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.constant.ProjectSettings;
import com.norvemex.chadio.controller.activity.MainActivity;
import com.norvemex.chadio.controller.activity.PodcastActivity;
import com.norvemex.chadio.controller.activity.ProfileActivity;
import com.norvemex.chadio.controller.activity.RadioActivity;
import com.norvemex.chadio.helper.PreferenceHelper;
import com.norvemex.chadio.view.layout.AdmostLayout;
import com.norvemex.chadio.view.layout.PodcastListItemLayout;
import com.norvemex.chadio.view.layout.RadioListItemLayout;
import com.anjlab.android.iab.v3.BillingProcessor;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import admost.sdk.AdMostInterstitial;
import admost.sdk.AdMostView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.Store;

/**
 * Going premium from the drawer, against a store that sees no payment and a server that refuses
 * every purchase; and the ads that free users see.
 */
@RunWith(RobolectricTestRunner.class)
public class PremiumJobsTest {

    /**
     * Tests edit this store's config and users to shape what the app gets, and read the purchase
     * verifications it recorded.
     */
    private final Store store = Host.servers().getStore();
    /**
     * Counter values at the start of each test; interstitials() and banners() subtract them so
     * that a test sees only its own requests.
     */
    private int interstitials;
    private int banners;

    @Before
    public void setUp() {
        interstitials = AdMostInterstitial.getRequestCountForTesting();
        banners = AdMostView.getRequestCountForTesting();
    }

    @After
    public void tearDown() {
        // Null leaves no purchase queued, and the first purchase test relies on that to get the
        // payment-canceled alert.
        BillingProcessor.setNextPurchaseForTesting(null);
        // Restores the relative method name that the resend test replaces with an absolute URL
        // nobody serves.
        ApiMethod.SET_IAP_SUBSCRIPTION.setMethodName("iap/setAndroidSubscription");
        // Puts back the interval of 3 that the ad test counts on; the no-ads test lowers it to 1.
        store.config.add("interstitialAdShowInterval", new JsonPrimitive(3));
        store.findUser("ayse").premium = false;
    }

    @Test
    public void goPremiumFromTheDrawerIsRefusedAndTheUserStaysFree() throws Exception {
        Device device = home("ayse");
        Activity main = device.current();
        // The drawer is opened first so that the premium entry is there to take the click.
        main.findViewById(R.id.ibMenu).performClick();

        // No purchase is queued at this point, so this first click ends in the payment-canceled
        // alert.
        main.findViewById(R.id.llPremium).performClick();
        assertEquals(text(R.string.iap_manager_payment_canceled_alert_message), alert());
        Dialog canceled = alertShown();
        canceled.findViewById(R.id.btnPositive).performClick();
        // The alert must be gone before the next click; otherwise alertShown could return this
        // dialog again instead of the new one.
        Host.waitFor(() -> !canceled.isShowing());

        // Position of the next recorded request, so the verification sent by this purchase is read
        // regardless of what earlier tests left in the list.
        int sent = store.iapRequests.size();
        BillingProcessor.setNextPurchaseForTesting("purchase-1");
        main.findViewById(R.id.llPremium).performClick();
        assertEquals(text(R.string.iap_manager_payment_not_valid_alert_message), alert());

        JsonObject request = store.iapRequests.get(sent);
        assertEquals("purchase-1", request.get("purchaseToken").getAsString());
        assertEquals(ProjectSettings.IAP_SUBSCRIPTION_ID, request.get("subscriptionId").getAsString());
        assertEquals(main.getPackageName(), request.get("packageName").getAsString());
        assertEquals(store.findUser("ayse").id, request.get("userId").getAsInt());
        // Once an answer has come back, refused or not, no verification is left stored to be
        // resent.
        assertNull(PreferenceHelper.getInstance(main).getWaitingSetIapSubscriptionRequest());
        assertFalse(App.getInstance().isPremiumUser());
        assertFalse(store.findUser("ayse").premium);
        // After one more device step the home screen is still the current activity.
        device.step();
        assertTrue(device.current() instanceof MainActivity);
    }

    @Test
    public void unconfirmedVerificationIsResentInsteadOfANewPurchase() throws Exception {
        Device device = home("ayse");
        Activity main = device.current();
        // This absolute URL is not served, so the verification fails with the no-connection
        // message and is kept as a waiting request.
        ApiMethod.SET_IAP_SUBSCRIPTION.setMethodName("http://127.0.0.1:1/iap/setAndroidSubscription");
        BillingProcessor.setNextPurchaseForTesting("purchase-2");
        main.findViewById(R.id.llPremium).performClick();
        Host.waitFor(() -> device.texts().contains(text(R.string.api_error_message_no_connection)));
        assertNotNull(PreferenceHelper.getInstance(main).getWaitingSetIapSubscriptionRequest());
        // Back on the working path, the next premium click is expected to resend the stored
        // verification, which still carries purchase-2.
        ApiMethod.SET_IAP_SUBSCRIPTION.setMethodName("iap/setAndroidSubscription");
        int sent = store.iapRequests.size();

        main.findViewById(R.id.llPremium).performClick();

        assertEquals(text(R.string.iap_manager_payment_not_valid_alert_message), alert());
        assertEquals("purchase-2", store.iapRequests.get(sent).get("purchaseToken").getAsString());
        assertNull(PreferenceHelper.getInstance(main).getWaitingSetIapSubscriptionRequest());
    }

    @Test
    public void freeUserPastTheAdFreeDaysGetsAnInterstitialEveryThirdScreenAndEpisodeBanners() throws Exception {
        Device device = home("ayse");

        // Two screen openings stay under the interval of 3 and show no interstitial; the third
        // screen, the profile, brings the first one.
        openRadio(device);
        openRadio(device);
        assertEquals(0, interstitials());
        device.current().findViewById(R.id.ibMenu).performClick();
        device.current().findViewById(R.id.llProfile).performClick();
        device.waitFor(ProfileActivity.class);
        Host.waitFor(() -> interstitials() == 1);
        device.current().onBackPressed();

        AdmostLayout banner = episodeBanner(device);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // A banner is requested, yet the layout ends up with no child views, meaning no ad view
        // was placed in it.
        Host.waitFor(() -> banners() > 0);
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void adsStayOffForPremiumUsersAndWithinTheAdFreeDays() throws Exception {
        // An interval of 1 would show an interstitial on every screen, so a zero count at the end
        // means ads are switched off, not just not due yet.
        store.config.add("interstitialAdShowInterval", new JsonPrimitive(1));
        // A new guest is still within the ad-free days, so its episode banner stays hidden.
        Device guest = home(null);
        openRadio(guest);
        assertEquals(View.GONE, episodeBanner(guest).getVisibility());
        guest.current().onBackPressed();
        guest.waitFor(MainActivity.class);

        // The same user who gets ads in the previous test sees none once marked premium.
        store.findUser("ayse").premium = true;
        Device premium = home("ayse");
        openRadio(premium);
        assertEquals(View.GONE, episodeBanner(premium).getVisibility());

        // These counts cover both the guest device and the premium device.
        assertEquals(0, interstitials());
        assertEquals(0, banners());
    }

    // region helpers

    /**
     * Starts the app at home, as a returning user with a session of this user, or as a new guest.
     */
    private Device home(String username) throws Exception {
        // Without a username no token is written before launch, so the app starts as a guest.
        if (username != null) {
            PreferenceHelper.getInstance(App.getInstance()).setToken(store.issueToken(store.findUser(username)));
        }
        Device device = Device.launch();
        device.waitFor(MainActivity.class);
        return device;
    }

    /**
     * Opens the first home radio's screen and goes back home.
     */
    private static void openRadio(Device device) throws Exception {
        // A one-element array lets the lambda store the row it finds, since a lambda can only
        // capture effectively final locals.
        RadioListItemLayout[] row = new RadioListItemLayout[1];
        // Polls until the home list has drawn a radio row; the predicate accepts any row.
        Host.waitFor(() -> (row[0] = Device.find(device.current().getWindow().getDecorView(), RadioListItemLayout.class, r -> true)) != null);
        row[0].performClick();
        device.waitFor(RadioActivity.class).onBackPressed();
        device.waitFor(MainActivity.class);
    }

    /**
     * Opens the first home podcast and returns the banner of its third episode row.
     */
    private static AdmostLayout episodeBanner(Device device) throws Exception {
        device.waitFor(MainActivity.class);
        PodcastListItemLayout[] row = new PodcastListItemLayout[1];
        Host.waitFor(() -> (row[0] = Device.find(device.current().getWindow().getDecorView(), PodcastListItemLayout.class, r -> true)) != null);
        row[0].performClick();
        device.waitFor(PodcastActivity.class);
        List<AdmostLayout> banners = new ArrayList<>();
        Host.waitFor(() -> {
            // The list is cleared on each poll, so banners found on an earlier pass are not
            // counted twice.
            banners.clear();
            // ArrayList.add returns true, so the predicate returns false for every banner; it
            // rejects each one while adding it, which collects every AdmostLayout that find
            // visits.
            Device.find(device.current().getWindow().getDecorView(), AdmostLayout.class, banner -> !banners.add(banner));
            // Waiting for at least three banners makes sure the episode list has loaded far enough
            // to contain the one returned.
            return banners.size() >= 3;
        });
        return banners.get(2);
    }


    /**
     * The message of the alert that shows, once it has faded in and takes clicks (the rate prompt
     * may show beside it).
     */
    private static String alert() throws Exception {
        Host.waitFor(() -> alertShown() != null);
        // The message is read from the same dialog that the wait found, using its tvMessage view.
        return ((TextView) alertShown().findViewById(R.id.tvMessage)).getText().toString();
    }

    private static Dialog alertShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // A dialog counts only while it is showing, has a message view and has a root at full
            // alpha. The first such dialog in Robolectric's shown list wins, and null means none
            // qualifies yet.
            if (dialog.isShowing() && dialog.findViewById(R.id.tvMessage) != null && dialog.findViewById(R.id.flRoot).getAlpha() == 1f) {
                return dialog;
            }
        }
        return null;
    }

    private int interstitials() {
        // For example, a counter of 7 now and 5 at setUp gives 2 requests made by this test.
        return AdMostInterstitial.getRequestCountForTesting() - interstitials;
    }

    private int banners() {
        return AdMostView.getRequestCountForTesting() - banners;
    }

    private static String text(int resId) {
        return App.getInstance().getString(resId);
    }

    // endregion
}
