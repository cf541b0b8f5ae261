/*
 * Acts as the application entry point. In onCreate it builds the Dagger graph from AppModule,
 * injects its own fields, and then, in that order, starts the SpiceManager and TaskManager, a
 * connectivity receiver, its EventBus subscription and the push and analytics SDKs. The
 * constructor sets a static instance that getInstance returns. Logout runs clearSession, which
 * calls releaseResources to empty auth and user state and stop image loading, then posts
 * SignoutEvent and returns to LandingActivity. Session flags live in the injected
 * AppForegroundMonitor and are reached here through the compareAndSet wrappers.
 */
package com.dorlenia.android;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.Environment;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.register.HuaWeiRegister;
import com.alibaba.sdk.android.push.register.MiPushRegister;
import com.zenrobex.android.common.CommonApplication;
import com.zenrobex.android.common.runtime.AppForegroundMonitor;
import com.zenrobex.android.common.runtime.ImageLoaderConfig;
import com.zenrobex.android.common.runtime.NetworkMonitor;
import com.zenrobex.android.common.task.TaskManager;
import com.dorlenia.android.activity.LandingActivity;
import com.dorlenia.android.image.ImageCacheFactory;
import com.dorlenia.android.image.ImageListController;
import com.dorlenia.android.event.MainUserLoggedInEvent;
import com.dorlenia.android.event.SignoutEvent;
import com.dorlenia.android.manager.AuthManager;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.manager.UserPreferences;
import com.octo.android.robospice.SpiceManager;

import dagger.ObjectGraph;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

/**
 * App-level global class
 */
public class MainApplication extends CommonApplication {

    public static Integer schoolYear;
    public static Integer semester;
    public static Long schoolId;

    public static int apiVersion = 2;
    public static boolean guardianMode = false;
    public static boolean teacherMode = true;
    public static boolean studentMode = false;

    private static MainApplication instance;
    private static final String TAG = MainApplication.class.getSimpleName();

    @Inject
    protected AppForegroundMonitor foregroundMonitor;

    @Inject
    protected TaskManager taskManager;

    @Inject
    protected ImageLoaderConfig imageLoaderConfig;

    @Inject
    protected AuthManager authManager;

    @Inject
    protected UserPreferences userPreferences;

    @Inject
    protected SharedPreferences preferences;

    @Inject
    protected SpiceManager spiceManager;

    private ImageListController imageListController;

    private ObjectGraph objectGraph;

    public MainApplication() {
        // The platform constructs the application before onCreate, so getInstance is non-null from
        // then on. The injected fields, however, stay null until onCreate injects them.
        instance = this;
    }

    public static MainApplication getInstance() {
        return instance;
    }

    private void initSdks(final Context context) {

        AlibabaSDK.setEnvironment(Environment.ONLINE);
        // Initialisation is asynchronous. Cloud push registers only from onSuccess, so a failed
        // init leaves push unregistered and just logs the message.
        AlibabaSDK.asyncInit(context, new InitResultCallback() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "init onesdk success");

                initCloudPush(context);
            }

            @Override
            public void onFailure(int code, String message) {
                Log.e(TAG, "init onesdk failed : " + message);
            }
        });

        // These two push channels and the analytics service are registered straight away, without
        // waiting for the asynchronous init above.
        MiPushRegister.register(context, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        HuaWeiRegister.register(context);

        MANServiceProvider.getService().getMANAnalytics().init(this, getApplicationContext());
    }

    private void initCloudPush(final Context context) {

        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        // getService can return null; in that case push registration is skipped and only logged.
        if (pushService != null) {

            pushService.register(context, new CommonCallback() {
                @Override
                public void onSuccess() {
                    Log.e(TAG, "init cloudchannel success");
                }
                @Override
                public void onFailed(String code, String message) {
                    Log.e(TAG, "init cloudchannel failed -- errorcode:" + code + " -- errorMessage:" + message);
                }
            });
        } else {
            Log.e(TAG, "CloudPushService is null");
        }
    }

    @Override
    public boolean skipCrashReports() {
        // Reports are skipped for every build that is not internal, that is, when the build type
        // does not start with "int".
        return !BuildFlags.isInternalBuild;
    }

    private void clearSession() {

        // The badge is reset before releaseResources, which clears userPreferences, the object
        // updateBadge receives. SignoutEvent is posted only after local state is released.
        NotificationCenter.updateBadge(0, userPreferences);

        releaseResources();

        EventBus.getDefault().post(new SignoutEvent());

        // clear all filters
        SharedPreferences prefs = getSharedPreferences("filters", MODE_PRIVATE);
        // Filters are kept in their own private preferences file, separate from the user
        // preferences cleared by releaseResources.
        if (prefs != null) {
            prefs.edit().clear().apply();
        }
    }

    public void onActivityChanged(Activity activity) {
        authManager.refreshMe();
    }

    public void logout(Context activity) {

        clearSession();
        // With a context, the landing screen starts from it immediately.
        if (activity != null) {
            LandingActivity.start(activity);
        } else {

            // Without a context, the start is posted to the main looper 50 ms later and launched
            // from the application context. This means logout(null) can be called from any thread.
            Handler handler = new Handler(getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LandingActivity.start(MainApplication.this);
                }
            }, 50);
        }
    }

    /**
     * Back to the login form to sign in again. The signed-out user is kept as the previous one, so
     * the next login is checked against it.
     */
    public void relogin(Activity activity) {
        // Runs before logout, whose releaseResources clears the AuthManager.
        authManager.beginLogout();
        logout(activity);
    }

    /**
     * This and the next two wrappers delegate to the singleton AppForegroundMonitor, so every
     * caller shares the same flags.
     */
    public boolean compareAndSetSessionRestored(boolean expect, boolean update) {
        return foregroundMonitor.compareAndSetSessionRestored(expect, update);
    }

    public boolean compareAndSetSessionDialogShown(boolean expect, boolean update) {
        return foregroundMonitor.compareAndSetSessionDialogShown(expect, update);
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    public boolean compareAndSetMeRequestPending(boolean expect, boolean update) {
        return foregroundMonitor.compareAndSetMeRequestPending(expect, update);
    }

    public ImageListController getImageListController() {

        // Created lazily and only on the main thread, so a first call from another thread gets
        // null. Once created, the instance is reused, including after onLowMemory stops it.
        if (imageListController == null && Looper.myLooper() == Looper.getMainLooper()) {
            imageListController = new ImageListController(
                    getApplicationContext(),
                    new ImageCacheFactory(),
                    imageLoaderConfig);
        }

        return imageListController;
    }

    public ObjectGraph getObjectGraph() {
        return objectGraph;
    }

    public void releaseResources() {

        // Clears auth state, stops any image controller, resets the session-restored flag and
        // empties user preferences. SignoutEvent is not posted here; clearSession adds it.
        authManager.clear();

        if (imageListController != null) {
            imageListController.stop();
        }

        foregroundMonitor.resetSessionRestored();

        userPreferences.clear();
    }

    @Override
    public void onCreate() {

        // Injection must come first, because spiceManager, taskManager and the managers used later
        // are null until objectGraph.inject fills them.
        super.onCreate();

        objectGraph = ObjectGraph.create(new AppModule(this));
        // inject fills the @Inject fields above from AppModule's providers. The graph is kept for
        // getObjectGraph.
        objectGraph.inject(this);

        // start the spice manager
        spiceManager.start(this);

        // Attached only after the shared SpiceManager it wraps has been started.
        taskManager.attach(this);

        // The monitor receives CONNECTIVITY_ACTION broadcasts for the application's lifetime.
        registerReceiver(new NetworkMonitor(this), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Subscribes onEventMainThread; onTerminate unregisters it.
        EventBus.getDefault().register(this);

        initSdks(this);
    }

    public void onEventMainThread(MainUserLoggedInEvent event) {
        event.getMainUser();
    }

    @Override
    public void onTerminate() {

        // The task manager is released before the SpiceManager it uses is stopped. shouldStop is
        // called only while the SpiceManager reports started.
        taskManager.release();
        if (spiceManager.isStarted()) {
            spiceManager.shouldStop();
        }

        EventBus.getDefault().unregister(this);

        super.onTerminate();
    }

    @Override
    public void onLowMemory() {

        super.onLowMemory();

        // Stops the controller but keeps the reference, so getImageListController returns this same
        // instance afterwards.
        if (imageListController != null) {
            imageListController.stop();
        }
    }
}
