package com.norvemex.chadio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

/**
 * What Android does with the app's activities, for a start and for tests that use the app as a
 * person would: it launches the manifest's launcher activity, starts each activity the app asks
 * for on top of the one that asked, shows its window, clears the task when the intent says so,
 * and brings the one below back when the top one finishes, with its result when it was started
 * for one.
 */
public final class Device {

    /**
     * The list runs bottom to top, so the last entry is on top. It always has the same length as
     * forResult.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();

    /**
     * The app's services that run now, by class name, in the application they were created for.
     */
    private static final Map<String, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    /**
     * The services are static because each test gets a new Application. A change of application
     * drops the old controllers.
     */
    private static Application servicesApplication;
    /**
     * This grows across calls, so each startCommand gets a new start id.
     */
    private static int lastStartId;

    /**
     * For each activity of the stack, the intent that started it when it was started for a result.
     */
    private final List<Intent> forResult = new ArrayList<>();

    /**
     * Launches the app as the launcher does.
     */
    public static Device launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Device device = new Device();
        device.start(intent);
        return device;
    }

    /**
     * Starts an activity of the app, as another app or the system would.
     */
    public Activity start(Intent intent) {
        try {
            // Only explicit intents work; an intent with no component throws NullPointerException
            // here.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                // The activity below is paused and stopped before the new one is created.
                top().pause().stop();
            }
            // The old activities are destroyed before the new one is created, so the new one
            // becomes the task root.
            if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
                for (ActivityController<? extends Activity> controller : stack) {
                    controller.destroy();
                }
                stack.clear();
                forResult.clear();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
            // This is set before setup, so isTaskRoot already answers correctly in onCreate.
            shadowOf(controller.get()).setIsTaskRoot(stack.isEmpty());
            controller.setup();
            // The first frame lays the window out; then it is shown and gets the focus.
            Host.frame();
            controller.get().getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
            controller.windowFocusChanged(true);
            stack.add(controller);
            // A null here is a placeholder; step replaces it when the intent was started for a
            // result.
            forResult.add(null);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the app until the activity on top is of this type, following the activities it starts
     * and finishes on the way.
     */
    public <T extends Activity> T waitFor(Class<T> type) throws Exception {
        // step follows one change per round, so several starts and finishes in a row take several
        // rounds.
        Host.waitFor(() -> {
            step();
            return type.isInstance(current());
        });
        return type.cast(current());
    }

    /**
     * Does what Android does with the services the app started or stopped since the last call: a
     * service that does not run is created, then gets each start; one stopped, by itself or by the
     * app, is destroyed. The activity manager then lists the ones that run.
     */
    public static void runServices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        // A new Application means a new test, and its services start empty.
        if (servicesApplication != application) {
            services.clear();
            servicesApplication = application;
        }
        ShadowApplication shadow = shadowOf(application);
        // All stops are handled before all starts. A service stopped and then started again since
        // the last call ends up running in a new instance.
        for (Intent intent; (intent = shadow.getNextStoppedService()) != null; ) {
            ServiceController<? extends Service> controller = services.remove(intent.getComponent().getClassName());
            if (controller != null) {
                controller.destroy();
            }
        }
        // This drops a service that called stopSelf. destroy returns its controller, never null,
        // so the && only chains the call.
        services.values().removeIf(controller -> shadowOf(controller.get()).isStoppedBySelf() && controller.destroy() != null);
        for (Intent intent; (intent = shadow.getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> controller = services.get(name);
            if (controller == null) {
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                services.put(name, controller);
            }
            // The 0 is the flags; the start id grows with every start.
            controller.withIntent(intent).startCommand(0, ++lastStartId);
        }
        // This runs again after the starts, for a service that stopped itself in onStartCommand.
        services.values().removeIf(controller -> shadowOf(controller.get()).isStoppedBySelf() && controller.destroy() != null);
        List<ActivityManager.RunningServiceInfo> running = new ArrayList<>();
        for (String name : services.keySet()) {
            ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
            info.service = new ComponentName(application, name);
            info.started = true;
            running.add(info);
        }
        // This way SystemUtil.isServiceStarted, through getRunningServices, sees exactly these
        // services.
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE)).setServices(running);
    }

    /**
     * The running service of this type, as {@link #runServices()} last left it, or null.
     */
    public static <T extends Service> T service(Class<T> type) {
        // A service left from an earlier test's application counts as not running.
        ServiceController<? extends Service> controller = servicesApplication == RuntimeEnvironment.getApplication()
                ? services.get(type.getName()) : null;
        return controller == null ? null : type.cast(controller.get());
    }

    /**
     * The activity on top.
     */
    public Activity current() {
        return stack.isEmpty() ? null : top().get();
    }

    /**
     * Follows one change: an activity that the app started, or the top one finishing.
     */
    public void step() {
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        // This is peeked, not taken. It is taken only when it matches the started intent, so a
        // plain start leaves it in the queue.
        ShadowActivity.IntentForResult request = application.peekNextStartedActivityForResult();
        Intent next = application.getNextStartedActivity();
        if (next != null) {
            // filterEquals compares action, data, type, class and categories, not extras.
            boolean isForResult = request != null && request.intent.filterEquals(next);
            if (isForResult) {
                application.getNextStartedActivityForResult();
            }
            start(next);
            // This is set after start, which appended a null for the new top.
            forResult.set(forResult.size() - 1, isForResult ? request.intent : null);
        } else if (!stack.isEmpty() && top().get().isFinishing()) {
            Activity finished = top().get();
            // The intent is removed together with the activity, so both lists keep the same
            // length.
            Intent requestIntent = forResult.remove(forResult.size() - 1);
            stack.remove(stack.size() - 1).pause().stop().destroy();
            if (!stack.isEmpty()) {
                if (requestIntent != null) {
                    // The result is delivered before restart, so onActivityResult runs before
                    // onResume, as on a device.
                    shadowOf(top().get()).receiveResult(requestIntent, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
                }
                top().restart().resume().windowFocusChanged(true);
            }
        }
    }

    /**
     * Runs the app and the services it starts, following its activities, until the condition
     * holds. A first launch takes seconds, so this waits two rounds of Host.waitFor.
     */
    public void run(Callable<Boolean> condition) throws Exception {
        Callable<Boolean> round = () -> {
            runServices();
            step();
            return condition.call();
        };
        try {
            Host.waitFor(round);
        } catch (AssertionError first) {
            try {
                Host.waitFor(round);
            } catch (AssertionError e) {
                // The message names the top activity and its visible texts, to show where the app
                // stood.
                throw new AssertionError("timed out on " + current() + " showing:\n" + texts());
            }
        }
    }

    /**
     * The texts that the activity on top shows, one per line.
     */
    public String texts() {
        StringBuilder texts = new StringBuilder();
        collect(current().getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view's subtree is skipped, so only what a person could read is listed.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * The first view under this one, itself included, of the type that passes the test, or null.
     */
    public static <T extends View> T find(View view, Class<T> type, Predicate<T> test) {
        // The search is depth first, parent before children, so the first match in layout order
        // wins.
        if (type.isInstance(view) && test.test(type.cast(view))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, test);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Every view under this one, itself included, of the type, in layout order.
     */
    public static <T extends View> List<T> findAll(View view, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(findAll(((ViewGroup) view).getChildAt(i), type));
            }
        }
        return found;
    }

    private ActivityController<? extends Activity> top() {
        // This throws on an empty stack, so callers check first.
        return stack.get(stack.size() - 1);
    }
}
