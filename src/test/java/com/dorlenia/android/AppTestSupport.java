package com.dorlenia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import com.octo.android.robospice.SpiceService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.concurrent.Callable;

/**
 * Starts the app as Android does: the manifest's Application (made by Robolectric), the RoboSpice
 * service bound to it, then the launcher activity resolved from the manifest.
 */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /**
     * Robolectric binds no service by itself, so the binder is handed to it before the Application
     * is made (tests run with a lazy Application) and the service is created once the app exists.
     */
    public static MainApplication app() {
        MainSpiceService service = new MainSpiceService();
        ComponentName name = new ComponentName("com.dorlenia.teachers", MainSpiceService.class.getName());
        ReflectionHelpers.callInstanceMethod(shadowOf(InstrumentationRegistry.getInstrumentation()),
                "setComponentNameAndServiceForBindService", ClassParameter.from(ComponentName.class, name),
                ClassParameter.from(IBinder.class, new SpiceService.SpiceServiceBinder(service)));
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ServiceController.of(service, new Intent(app, MainSpiceService.class)).create();
        return app;
    }

    public static Intent launcherIntent(Context context) {
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) throws Exception {
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Runs the main looper until the condition holds or ten seconds have passed. */
    public static boolean idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }
}
