/*
 * Static helpers for Robolectric tests. app() builds the application with its RoboSpice service,
 * portal() clears static state and starts a PortalServer reached through the HTTP proxy setting,
 * login and start drive activities, and nextScreen, idleUntil and dialogMessage read results.
 * PortalTest calls portal() before each test, ahead of any app().
 */
package com.dorlenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorlenia.android.activity.LandingActivity;
import com.dorlenia.teachers.R;
import com.octo.android.robospice.SpiceService;

import de.greenrobot.event.EventBus;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Callable;

import portal.PortalServer;

/**
 * Starts the app as Android does: the manifest's Application (made by Robolectric), the RoboSpice
 * service bound to it, then the launcher activity resolved from the manifest.
 */
public final class AppTestSupport {

    /**
     * Private so the class is never instantiated.
     */
    private AppTestSupport() {
    }

    /**
     * Robolectric binds no service by itself, so the binder is handed to it before the Application
     * is made (tests run with a lazy Application) and the service is created once the app exists.
     */
    public static MainApplication app() {
        MainSpiceService service = new MainSpiceService();
        ComponentName name = new ComponentName("com.dorlenia.teachers", MainSpiceService.class.getName());
        // This Robolectric ShadowInstrumentation method is reached reflectively. It registers the
        // binder that a later bindService to this component receives.
        ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                "setComponentNameAndServiceForBindService", ClassParameter.from(ComponentName.class, name),
                ClassParameter.from(IBinder.class, new SpiceService.SpiceServiceBinder(service)));
        // With the lazy Application, this call is what builds the app and runs its onCreate.
        // AppStartTest checks that the app's SpiceManager is started by this point.
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        // This is the same service object whose binder was registered, so the app ends up bound to
        // a service whose onCreate has run.
        ServiceController.of(service, new Intent(app, MainSpiceService.class)).create();
        return app;
    }

    /**
     * The portal stand-in on this machine; the JVM's proxy setting points the app's test hosts at it.
     * Static state the app and its libraries keep across Robolectric tests is cleared first.
     */
    public static PortalServer portal() throws Exception {
        // With defaultInstance cleared, the next EventBus.getDefault() builds a new bus, so
        // subscribers left from an earlier test hear nothing.
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        LandingActivity.launching = false;
        // These statics would otherwise carry over between tests run in the same JVM.
        MainApplication.schoolId = null;
        PortalServer server = PortalServer.start();
        // These JVM-wide standard properties are read by HttpURLConnection. Every plain HTTP
        // request then goes to the local server, whatever host it names.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    /** Types the name and password on the launcher's login form and taps login. */
    public static LandingActivity login(String name, String password) throws Exception {
        // This calls app() itself. get() returns the activity after setup() has made it resumed
        // and visible.
        LandingActivity landing = AppTestSupport.<LandingActivity>start(launcherIntent(app())).get();
        ((EditText) landing.findViewById(R.id.username)).setText(name);
        ((EditText) landing.findViewById(R.id.password)).setText(password);
        // The click runs at once, but the reply arrives later, so callers wait with nextScreen or
        // idleUntil.
        landing.findViewById(R.id.login).performClick();
        return landing;
    }

    /** Waits for the next screen the activity starts, the splash left aside; null if none. */
    public static Intent nextScreen(final Activity activity) throws Exception {
        // A one-element array lets the anonymous Callable hand its result back.
        final Intent[] next = new Intent[1];
        idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Robolectric removes each intent from the queue as it is read. A skipped
                // SplashActivity intent is therefore gone and the next poll looks at the one after
                // it.
                next[0] = shadowOf(activity).getNextStartedActivity();
                return next[0] != null && !next[0].getComponent().getClassName().endsWith("SplashActivity");
            }
        });
        return next[0];
    }

    /** The message of the newest alert dialog, or null. */
    public static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the support AlertDialog counts. Any other dialog, or one without a message view,
        // gives null.
        TextView message = dialog instanceof AlertDialog ? (TextView) dialog.findViewById(android.R.id.message) : null;
        return message == null ? null : message.getText().toString();
    }

    public static Intent launcherIntent(Context context) {
        // Resolves the manifest's MAIN/LAUNCHER activity, or returns null when the package has
        // none.
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        // The intent has to name its component. The unchecked cast surfaces a wrong T only when
        // the caller uses the result.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds or ten seconds have passed. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        // Example: if the condition first holds on the third round, it returns true after about 40
        // ms of sleeping.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Runs every main-looper task that is due, such as callbacks posted when a network
            // reply arrives. The 20 ms sleep gives background threads time to post them.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
