package com.norvemex.chadio;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.os.Looper;

import com.norvemex.chadio.constant.PlayerState;
import com.norvemex.chadio.manager.api.VolleySingleton;
import com.norvemex.chadio.view.widget.PodcastPlayer;
import com.norvemex.chadio.view.widget.RadioPlayer;

import stubs.server.StandInServers;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * The host's part of a start under Robolectric: each start is a new process, so the app's
 * singletons, players' states and answers on their way from an earlier test are dropped; the
 * package gets the project's debug signing certificate as Android gives an installed APK its
 * certificate; and the stand-in servers run where the native library's settings point the app:
 * on the ports of config/app.settings when the property chadio.settings names it, else on free
 * loopback ports named by a copy of it. As Android does before the application starts, the
 * content providers of the manifest are created.
 */
public final class Host {

    public static final File KEYSTORE = new File("debug.keystore");

    /**
     * Each class must hold a static field named instance; the names are relative to
     * com.norvemex.chadio. Clearing them makes the next start build new ones, as a new process
     * would.
     */
    private static final String[] SINGLETONS = {"manager.api.ApiManager", "manager.api.VolleySingleton",
            "helper.SecurityHelper", "helper.PreferenceHelper", "manager.AdManager", "service.RadioPlayerService",
            "service.PodcastPlayerService", "service.MediaPlayerService", "view.widget.PodcastPlayer"};

    private static StandInServers servers;
    private static long lastFrame;

    private Host() {
    }

    public static void prepare(Context context) {
        try {
            for (String name : SINGLETONS) {
                Field field = Class.forName("com.norvemex.chadio." + name).getDeclaredField("instance");
                field.setAccessible(true);
                if (field.get(null) instanceof VolleySingleton) {
                    // The earlier process's answers still on their way are never delivered.
                    ((VolleySingleton) field.get(null)).getRequestQueue().cancelAll(request -> true);
                    ((VolleySingleton) field.get(null)).getRequestQueue().stop();
                }
                // After this, the next getInstance call builds a new object for the new
                // Application.
                field.set(null, null);
            }
            for (Class<?> player : new Class<?>[]{RadioPlayer.class, PodcastPlayer.class}) {
                // The two classes name their static state field differently.
                Field state = player.getDeclaredField(player == RadioPlayer.class ? "currentState" : "state");
                state.setAccessible(true);
                state.set(null, PlayerState.STOPPED);
            }
            PackageInfo info = shadowOf(context.getPackageManager()).getInternalMutablePackageInfo(context.getPackageName());
            // Code that reads the app's signature sees the debug keystore's certificate, as on a
            // device.
            info.signatures = new Signature[]{new Signature(certificate())};
            // The app runs endless animations (equalizer bars, a spinning disk): frames come only
            // as the clock moves, so that running the main looper comes to an end.
            ShadowChoreographer.setPaused(true);
            // The servers are started once per JVM and shared by every test, so their ports stay
            // the same.
            if (servers == null) {
                startServers();
            }
            // The providers come last, after the singletons are reset and the servers run.
            for (ProviderInfo provider : context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
                Robolectric.setupContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class), provider.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The DER bytes of the debug signing certificate.
     */
    public static byte[] certificate() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(KEYSTORE)) {
            // "android" is the usual password of the Android debug keystore.
            keyStore.load(in, "android".toCharArray());
        }
        // androiddebugkey is the debug keystore's usual alias; getEncoded gives the DER form.
        return keyStore.getCertificate("androiddebugkey").getEncoded();
    }

    public static StandInServers servers() {
        return servers;
    }

    private static void startServers() throws Exception {
        if (System.getProperty("chadio.settings") != null) {
            // The named file is read as is, so the servers must listen on the ports it holds.
            servers = StandInServers.start(3035, 3036, 3037, KEYSTORE);
            return;
        }
        // Port 0 lets the system pick free ports, which are read back below.
        servers = StandInServers.start(0, 0, 0, KEYSTORE);
        String settings = new String(Files.readAllBytes(new File("config/app.settings").toPath()), StandardCharsets.UTF_8)
                .replace("127.0.0.1:3035", "127.0.0.1:" + servers.getApiPort())
                .replace("127.0.0.1:3036", "127.0.0.1:" + servers.getChatPort());
        File file = File.createTempFile("app", ".settings");
        file.deleteOnExit();
        Files.write(file.toPath(), settings.getBytes(StandardCharsets.UTF_8));
        // The property now names the copy for the rest of the JVM. startServers does not run again
        // once servers is set.
        System.setProperty("chadio.settings", file.getAbsolutePath());
    }

    /**
     * Runs the main looper until the condition holds, as the app's threads post their results to it.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each call waits at most 30 s of real time.
        long end = System.currentTimeMillis() + 30000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The sleep gives the app's background threads real time to post to the looper.
            Thread.sleep(10);
            frame();
        }
    }

    /**
     * Runs the main looper with its clock following the real one, a frame or more at a time.
     */
    public static void frame() {
        long now = System.currentTimeMillis();
        // The clock advances by the real time since the last frame, held between 17 and 500 ms. A
        // 3 ms gap advances 17 ms, a 2 s gap advances 500 ms, and the first call, with lastFrame
        // 0, advances 500 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(17, Math.min(500, now - lastFrame))));
        lastFrame = now;
    }
}
