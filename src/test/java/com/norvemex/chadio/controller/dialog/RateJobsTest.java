package com.norvemex.chadio.controller.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.norvemex.chadio.App;
import com.norvemex.chadio.Device;
import com.norvemex.chadio.Host;
import com.norvemex.chadio.R;
import com.norvemex.chadio.controller.activity.MainActivity;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * The rate prompt on the home screen, over several starts of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class RateJobsTest {

    /**
     * The rate library's preference file, which persists across all starts within one test.
     */
    private SharedPreferences rate;
    private Device device;
    /**
     * Counts the starts made in this test. After each start, the library's launch count must equal
     * it.
     */
    private int launches;

    @Before
    public void setUp() {
        // The rate library keeps its settings' context in a static, as a new process would not.
        ReflectionHelpers.setStaticField(AppRate.class, "singleton", null);
        rate = App.getInstance().getSharedPreferences("android_rate_pref_file", Context.MODE_PRIVATE);
    }

    @Test
    public void promptShowsFromTheThirdStartRemindLaterDefersItAndRateOpensTheStore() throws Exception {
        // The first and second starts show nothing; the third one does.
        assertNull(start());
        assertNull(start());
        RateDialog dialog = start();
        assertNotNull(dialog);

        click(dialog, R.id.btnRemind);
        assertNull(shadowOf(App.getInstance()).getNextStartedActivity());
        // Straight after "remind later" the prompt stays away.
        assertNull(start());

        // Two days later.
        long remind = rate.getLong("android_rate_remind_interval", 0);
        // Moving the stored remind time back by two days has the same effect as two days passing.
        rate.edit().putLong("android_rate_remind_interval", remind - TimeUnit.DAYS.toMillis(2)).commit();
        dialog = start();
        assertNotNull(dialog);

        click(dialog, R.id.btnRate);
        Intent store = shadowOf(App.getInstance()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.norvemex.chadio", store.getDataString());
        // Once the user has rated, the prompt is not shown again.
        assertNull(start());
    }

    /**
     * Leaves the home screen of the last start, if any, starts the app to its home screen and
     * returns the rate prompt shown there once the screen is laid out, if any.
     */
    private RateDialog start() throws Exception {
        if (device != null) {
            // The previous home screen finishes, and the step lets that finish go through before
            // the next launch.
            device.current().finish();
            device.step();
        }
        device = Device.launch();
        device.waitFor(MainActivity.class);
        // The home screen counts the start when it is laid out, and then shows the prompt or not.
        launches++;
        Host.waitFor(() -> rate.getInt("android_rate_launch_times", 0) == launches);
        // One more frame lets the prompt's fragment be added before the fragment list is read.
        Host.frame();
        for (Fragment fragment : ((FragmentActivity) device.current()).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof RateDialog) {
                return (RateDialog) fragment;
            }
        }
        return null;
    }

    /**
     * Clicks the dialog's button once it has faded in, and lets it close.
     */
    private static void click(RateDialog dialog, int id) throws Exception {
        Host.waitFor(() -> dialog.getDialog().findViewById(R.id.flRoot).getAlpha() == 1f);
        dialog.getDialog().findViewById(id).performClick();
        // Waits until the fragment is gone, so the next start cannot find this same dialog.
        Host.waitFor(() -> !dialog.isAdded());
    }
}
