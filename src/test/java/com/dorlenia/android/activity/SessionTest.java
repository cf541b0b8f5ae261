/*
 * Covers how long a session lasts. A saved login sends the launcher straight to MainActivity, and
 * signing out returns to LandingActivity with user_token removed. When the server has dropped all
 * tokens, a call raises an expired-session dialog. Both of its buttons end at the landing screen
 * with the saved token cleared. restartLoggedIn is the shared starting point for every test.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.webservice.calls.ChangePasswordCall;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

@LazyApplication(LazyLoad.ON)
public class SessionTest extends PortalTest {

    /** A restarted app finds the login that was saved in its preferences. */
    private MainActivity restartLoggedIn() throws Exception {
        // savedLogin() comes from PortalTest and gives back the app with a login already in its
        // preferences. The landing screen then chooses the next screen by itself.
        MainApplication app = savedLogin();
        LandingActivity landing = AppTestSupport.<LandingActivity>start(AppTestSupport.launcherIntent(app)).get();
        Intent next = AppTestSupport.nextScreen(landing);
        // Without a usable saved login the landing screen would route somewhere else, and this
        // assert makes that the reported failure.
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return AppTestSupport.<MainActivity>start(next).get();
    }

    @Test
    public void restartGoesStraightToMainAndSignOutReturnsToLogin() throws Exception {
        MainActivity main = restartLoggedIn();

        main.onClickSignOut(null);

        Intent next = AppTestSupport.nextScreen(main);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        // Sign-out must also finish main, not only start the landing screen.
        assertTrue(main.isFinishing());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        assertFalse(prefs.contains("user_token"));
    }

    @Test
    public void expiredSessionOffersRelogin() throws Exception {
        expiredSessionDialog(DialogInterface.BUTTON_POSITIVE, "重新登录");
    }

    @Test
    public void expiredSessionOffersAnotherAccount() throws Exception {
        expiredSessionDialog(DialogInterface.BUTTON_NEGATIVE, "换一个账号");
    }

    /**
     * Shared body of the two dialog tests. button is a DialogInterface button constant and label
     * is the text that button must show.
     */
    private void expiredSessionDialog(int button, String label) throws Exception {
        MainActivity main = restartLoggedIn();
        // Clearing the portal's tokens leaves the saved token unknown to the server, so the next
        // call that needs a session fails as expired.
        portal.data().tokens.clear();

        // ChangePasswordCall serves only as a call that needs the session; its two arguments play
        // no part in the outcome.
        ChangePasswordCall call = new ChangePasswordCall("a", "b");
        main.getTaskManager().execute(call);
        // The dialog only appears after the task's response is handled, so the test polls until an
        // AppCompat alert is both present and showing.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog
                        && ShadowDialog.getLatestDialog().isShowing();
            }
        }));
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(label, dialog.getButton(button).getText().toString());
        // Either button has to lead back to the landing screen and remove the saved token.
        dialog.getButton(button).performClick();

        Intent next = AppTestSupport.nextScreen(main);
        assertEquals(LandingActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(main).contains("user_token"));
    }
}
