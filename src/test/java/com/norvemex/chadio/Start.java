package com.norvemex.chadio;

import com.norvemex.chadio.constant.ApiMethod;
import com.norvemex.chadio.controller.activity.MainActivity;
import com.norvemex.chadio.manager.api.ApiManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The start, run by scripts/start.sh rather than with the tests: Robolectric hosts the app, the
 * host's part runs (see {@link Host}), the launcher activity starts, and the screen that the app
 * reaches is printed once its home feed has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        AtomicBoolean home = new AtomicBoolean();
        // The flag latches on the first successful home answer. Once true, compareAndSet no longer
        // matches, so a later failure cannot clear it. The listener goes on before the launch so
        // that first answer is not missed.
        ApiManager.getInstance(App.getInstance()).addListener((method, response, isOk) -> home.compareAndSet(false, method == ApiMethod.HOME && isOk));
        Device device = Device.launch();

        device.waitFor(MainActivity.class);
        Host.waitFor(home::get);
        // A second of frames lays the home's lists out.
        long laidOut = System.currentTimeMillis() + 1000;
        // This waits by the wall clock, not by the looper's clock, so frames keep running through
        // the whole second.
        Host.waitFor(() -> System.currentTimeMillis() > laidOut);

        System.out.println("Screen: " + device.current().getClass().getSimpleName());
        System.out.println(device.texts());
    }
}
