/*
 * Base for tests that talk to a server. Each test gets a fresh PortalServer through
 * AppTestSupport.portal in @Before, stopped in @After, and subclasses reach it through portal. Two
 * helpers give starting points: an app whose login is already saved, and the main screen reached
 * by a real login.
 */
package com.dorlenia.android;

import android.preference.PreferenceManager;

import com.dorlenia.android.activity.MainActivity;
import com.dorlenia.android.entity.UserAuth;
import com.dorlenia.android.manager.UserPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

/**
 * Tests of the app's jobs against the portal stand-in, started afresh for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PortalTest {

    protected PortalServer portal;

    @Before
    public void startPortal() throws Exception {
        portal = AppTestSupport.portal();
    }

    @After
    public void stopPortal() {
        portal.stop();
    }

    /** The app with the teacher's login saved in its preferences, as a restarted app finds it. */
    protected MainApplication savedLogin() {
        MainApplication app = AppTestSupport.app();
        // The login is made on the server's data, not through the app, so the saved token is one
        // the server itself issued.
        UserAuth auth = portal.data().login("teacher", "123456");
        new UserPreferences(PreferenceManager.getDefaultSharedPreferences(app))
                .saveLogin(auth.getUserId(), auth.getToken(), auth.getExpireAt(), false);
        return app;
    }

    /** Logs in as the seeded teacher from the launcher and opens the main screen it leads to. */
    protected MainActivity mainScreen() throws Exception {
        // Chains the form login, the wait for the next started intent, and building that activity.
        // If login leads anywhere other than MainActivity, the return throws ClassCastException.
        return AppTestSupport.<MainActivity>start(AppTestSupport.nextScreen(AppTestSupport.login("teacher", "123456"))).get();
    }
}
