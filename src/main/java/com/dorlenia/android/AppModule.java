/*
 * Builds the Dagger object graph that MainApplication creates in onCreate, and its injects list
 * names every class that may call ObjectGraph.inject on that graph. The singleton providers build
 * the app-wide objects from the held MainApplication: auth, config and notification managers,
 * preferences, the image loader config, the foreground monitor, a SpiceManager and an HTTP
 * ServiceCaller built on the AuthManager. Each of the three managers is registered with the
 * default EventBus as it is created. TaskManager, EventBus and SharedPreferences are provided
 * unscoped, and each TaskManager is a new TaskRunner wired to the shared SpiceManager and bus.
 */
package com.dorlenia.android;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenrobex.android.common.activity.BaseActivity;
import com.zenrobex.android.common.activity.BaseFragment;
import com.zenrobex.android.common.runtime.AppForegroundMonitor;
import com.zenrobex.android.common.runtime.ImageLoaderConfig;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskRunner;
import com.dorlenia.android.activity.AboutActivity;
import com.dorlenia.android.activity.HelpActivity;
import com.dorlenia.android.activity.LandingActivity;
import com.dorlenia.android.activity.MainActivity;
import com.dorlenia.android.activity.NotificationActivity;
import com.dorlenia.android.activity.ResetPasswordActivity;
import com.dorlenia.android.activity.SplashActivity;
import com.dorlenia.android.activity.SurveyActivity;
import com.dorlenia.android.activity.SurveyListActivity;
import com.dorlenia.android.activity.UserPasswordActivity;
import com.dorlenia.android.activity.UserProfileActivity;
import com.dorlenia.android.activity.base.RefreshListFragment;
import com.dorlenia.android.activity.main.AllNotificationsFragment;
import com.dorlenia.android.activity.main.OtherSurveysFragment;
import com.dorlenia.android.activity.main.HomeFragment;
import com.dorlenia.android.activity.main.MessagesFragment;
import com.dorlenia.android.activity.main.ReadNotificationsFragment;
import com.dorlenia.android.activity.main.RepliedNotificationsFragment;
import com.dorlenia.android.activity.main.SurveyNotificationsFragment;
import com.dorlenia.android.activity.main.TodoSurveysFragment;
import com.dorlenia.android.activity.main.UnreadNotificationsFragment;
import com.dorlenia.android.activity.main.UserTitleFragment;
import com.dorlenia.android.manager.AuthManager;
import com.dorlenia.android.manager.ConfigManager;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.manager.SystemPreferences;
import com.dorlenia.android.manager.UserPreferences;
import com.dorlenia.android.webservice.HttpServiceCaller;
import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.AuthenticateUserCall;
import com.dorlenia.android.webservice.calls.ChangePasswordCall;
import com.dorlenia.android.webservice.calls.GetConfigurationsCall;
import com.dorlenia.android.webservice.calls.GetMeCall;
import com.dorlenia.android.webservice.calls.NotificationsCall;
import com.dorlenia.android.webservice.calls.NotificationsStatusCall;
import com.dorlenia.android.webservice.calls.SurveysCall;
import com.dorlenia.android.webservice.calls.SurveysRangeCall;
import com.dorlenia.android.webservice.calls.TeamsByTeacherCall;
import com.dorlenia.android.webservice.calls.UnreadNotificationsCall;
import com.dorlenia.android.webservice.calls.UpdateProfileCall;

import com.octo.android.robospice.SpiceManager;

import dagger.Module;
import dagger.Provides;

import de.greenrobot.event.EventBus;

import javax.inject.Singleton;

/**
 * Dependency Injection for overall application
 */
@Module(injects = {
            MainApplication.class,
            ConfigManager.class,
            AuthManager.class,
            NotificationCenter.class,
            // base
            BaseFragment.class,
            BaseActivity.class,
            // activity
            AboutActivity.class,
            HelpActivity.class,
            HomeFragment.class,
            LandingActivity.class,
            MainActivity.class,
            MessagesFragment.class,
            AllNotificationsFragment.class,
            RefreshListFragment.class,
            ReadNotificationsFragment.class,
            RepliedNotificationsFragment.class,
            SurveyNotificationsFragment.class,
            UnreadNotificationsFragment.class,
            NotificationActivity.class,
            ResetPasswordActivity.class,
            SplashActivity.class,
            SurveyActivity.class,
            SurveyListActivity.class,
            OtherSurveysFragment.class,
            TodoSurveysFragment.class,
            UserTitleFragment.class,
            UserPasswordActivity.class,
            UserProfileActivity.class,
            // Service Caller
            AuthenticateUserCall.class,
            GetConfigurationsCall.class,
            GetMeCall.class,
            NotificationsCall.class,
            UnreadNotificationsCall.class,
            NotificationsStatusCall.class,
            SurveysCall.class,
            SurveysRangeCall.class,
            TeamsByTeacherCall.class,
            ChangePasswordCall.class,
            UpdateProfileCall.class
        })

public class AppModule {

    // Supplies the Context for every manager, preference and image object built below. It is the
    // same MainApplication that builds this graph in onCreate.
    private MainApplication application;

    public AppModule(MainApplication application) {
        this.application = application;
    }

    // Not @Singleton, so each injection site gets its own TaskRunner. All of them share the
    // singleton SpiceManager and the default EventBus.
    @Provides
    public TaskManager provideTaskManager(EventBus eventBus, SpiceManager spiceManager) {
        return new TaskRunner(spiceManager, eventBus);
    }

    @Provides
    @Singleton
    public ImageLoaderConfig provideImageLoaderConfig() {
        // Singleton, so every injection site shares one config object.
        return new ImageLoaderConfig(application, 0, 0);
    }

    // Singleton scope matters for the bus registration. Dagger runs this method once per graph, so
    // the manager is registered with the default EventBus exactly once, before any injection site
    // receives it. Without the scope, every injection would build and register another
    // AuthManager.
    @Provides
    @Singleton
    public AuthManager provideAuthManager(EventBus eventBus) {
        AuthManager mgr = new AuthManager(application);
        eventBus.register(mgr);
        return mgr;
    }

    @Provides
    @Singleton
    public UserPreferences provideUserPreferences(SharedPreferences prefs) {
        // Wraps the default SharedPreferences from provideSharedPreferences, so user settings live
        // in the app's default preference file.
        return new UserPreferences(prefs);
    }

    @Provides
    @Singleton
    public ServiceCaller provideWebService(AuthManager auth) {
        // The HTTP caller is handed the same singleton AuthManager that MainApplication injects.
        return new HttpServiceCaller(auth);
    }

    // Same single-registration rule as provideAuthManager.
    @Provides
    @Singleton
    public ConfigManager provideConfigManager(EventBus eventBus) {
        ConfigManager mgr = new ConfigManager(application);
        eventBus.register(mgr);
        return mgr;
    }

    // Unscoped, but EventBus.getDefault returns one process-wide bus. The managers registered
    // above and MainApplication therefore all share it.
    @Provides
    public EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    // Singleton, so MainApplication and every TaskRunner use the same SpiceManager.
    @Provides
    @Singleton
    public SpiceManager provideSpiceManager() {
        // Requests run through MainSpiceService, which uses three worker threads.
        // MainApplication.onCreate starts this manager and onTerminate stops it.
        return new SpiceManager(MainSpiceService.class);
    }

    // Same single-registration rule as provideAuthManager.
    @Provides
    @Singleton
    public NotificationCenter provideNotificationCenter(EventBus eventBus) {
        NotificationCenter mgr = new NotificationCenter(application);
        eventBus.register(mgr);
        return mgr;
    }

    @Provides
    @Singleton
    public AppForegroundMonitor provideForegroundMonitor() {
        // Singleton holding the session flags that MainApplication's compareAndSet methods and
        // releaseResources read and reset.
        return new AppForegroundMonitor();
    }

    @Provides
    public SharedPreferences provideSharedPreferences() {
        // Unscoped: each injection site fetches the default preference file afresh, including
        // MainApplication's preferences field and UserPreferences.
        return PreferenceManager.getDefaultSharedPreferences(application);
    }

    @Provides
    @Singleton
    public SystemPreferences provideSystemPreferences() {
        // Unlike UserPreferences, built from the application itself rather than from the injected
        // SharedPreferences.
        return new SystemPreferences(application);
    }
}
