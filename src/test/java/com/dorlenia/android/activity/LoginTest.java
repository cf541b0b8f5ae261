/*
 * Login flows against the seeded accounts of a fresh PortalServer per test. A good login opens
 * MainActivity and saves the login. An account with an initial password goes to
 * UserPasswordActivity. Empty fields warn before any request is sent. A rejected password shows
 * the server's message. A non-teacher account gets a toast, with no main screen and no saved
 * token.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.entity.Teacher;
import com.dorlenia.teachers.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@LazyApplication(LazyLoad.ON)
public class LoginTest extends PortalTest {

    @Test
    public void teacherLoginOpensMainScreen() throws Exception {
        // nextScreen skips the splash intent and waits for the screen that follows it.
        Intent next = AppTestSupport.nextScreen(AppTestSupport.login("teacher", "123456"));

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        MainApplication app = MainApplication.getInstance();
        // The user is fetched from the app's object graph through AuthManager and has to be a
        // Teacher, not only non-null.
        assertTrue(app.getObjectGraph().get(com.dorlenia.android.manager.AuthManager.class).getUser() instanceof Teacher);
        // The login id goes to the "system" preferences file, while the token on the next line
        // goes to the default preferences.
        assertEquals("teacher", app.getSharedPreferences("system", 0).getString("saved_login_id", null));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getString("user_token", null) != null);
    }

    @Test
    public void accountWithInitialPasswordOpensPasswordScreen() throws Exception {
        Intent next = AppTestSupport.nextScreen(AppTestSupport.login("newteacher", "000000"));

        assertEquals(UserPasswordActivity.class.getName(), next.getComponent().getClassName());
        // The default of false makes an absent extra fail the check.
        assertTrue(next.getBooleanExtra("init_password", false));
    }

    @Test
    public void emptyFieldsWarnAndSendNothing() throws Exception {
        final LandingActivity landing = AppTestSupport.<LandingActivity>start(AppTestSupport.launcherIntent(AppTestSupport.app())).get();
        landing.findViewById(R.id.login).performClick();
        // idleUntil's result is not asserted here. If no dialog appears, dialogMessage returns
        // null and the assertEquals fails instead.
        AppTestSupport.idleUntil(dialogShown());
        assertEquals(landing.getString(R.string.warning_username_empty), AppTestSupport.dialogMessage());

        ((EditText) landing.findViewById(R.id.username)).setText("teacher");
        landing.findViewById(R.id.login).performClick();
        // getLatestDialog returns the newest dialog, so this check reads the second warning, not
        // the first.
        AppTestSupport.idleUntil(dialogShown());
        assertEquals(landing.getString(R.string.warning_password_empty), AppTestSupport.dialogMessage());
        // An empty token store on the server shows that neither click sent a login request.
        assertTrue(portal.data().tokens.isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        AppTestSupport.login("teacher", "wrong");

        assertTrue(AppTestSupport.idleUntil(dialogShown()));
        // The text is compared literally with the message the server returns for a rejected
        // password.
        assertEquals("没有相匹配的用户信息", AppTestSupport.dialogMessage());
    }

    @Test
    public void nonTeacherIsToldAndLoggedOut() throws Exception {
        LandingActivity landing = AppTestSupport.login("parent", "123456");

        // Waits until the newest toast has exactly this text. Any other toast keeps the poll going
        // until the ten seconds run out.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "本账号无教师信息，无法正常使用".equals(ShadowToast.getTextOfLatestToast());
            }
        }));
        // Each read removes an intent, so the loop checks every started screen and stops at null.
        for (Intent i; (i = shadowOf(landing).getNextStartedActivity()) != null; ) {
            assertFalse(MainActivity.class.getName().equals(i.getComponent().getClassName()));
        }
        // contains is used rather than a null check, so the key has to be absent from the file
        // altogether.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(MainApplication.getInstance()).contains("user_token"));
    }

    /**
     * Holds as soon as any alert dialog with a message view exists.
     */
    private static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppTestSupport.dialogMessage() != null;
            }
        };
    }
}
