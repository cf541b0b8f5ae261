/*
 * Checks the screens reached from the main or landing screen: profile editing, and password change
 * with local checks before anything is sent. It also covers first-login password setup, reset
 * password, the shared web screen behind help, and about. open calls a MainActivity click handler
 * by name through reflection and starts the activity it launched. The toast and confirm helpers
 * poll the main looper for the app's feedback before a test reads portal.data(), which shows what
 * actually reached the test server.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.manager.AuthManager;
import com.dorlenia.teachers.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Profile, password, reset-password, help and about screens, each reached from the app's start. */
@LazyApplication(LazyLoad.ON)
public class UserScreensTest extends PortalTest {

    /** Logs in as the teacher, then taps the main screen's entry (e.g. main::onClickHelp). */
    private <T extends Activity> T open(String handler) throws Exception {
        MainActivity main = mainScreen();
        // The handler is looked up by name with a View parameter, so a misspelt name throws
        // NoSuchMethodException. null is passed as the view, as the other tests do for these
        // handlers.
        MainActivity.class.getMethod(handler, View.class).invoke(main, (View) null);
        return AppTestSupport.<T>start(AppTestSupport.nextScreen(main)).get();
    }

    private static void submit(AppCompatActivity screen) {
        // Submit is the button inside the action bar's custom view, not a menu item.
        screen.getSupportActionBar().getCustomView().findViewById(R.id.title_bar_button).performClick();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static void password(UserPasswordActivity screen, String current, String next, String repeat) {
        type(screen, R.id.edit_current_password, current);
        type(screen, R.id.edit_new_password, next);
        type(screen, R.id.edit_new_password_repeat, repeat);
        submit(screen);
    }

    /**
     * Always sends the correct current password, so any warning comes from the new or repeated
     * one. Idling lets the dialog show before its message is read.
     */
    private static void warned(UserPasswordActivity screen, String next, String repeat, int warning) {
        password(screen, "123456", next, repeat);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(warning), AppTestSupport.dialogMessage());
    }

    private static boolean toast(final String text) throws Exception {
        return AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the latest toast counts. Tests that expect several toasts give each a
                // different text, because repeating the previous text would match at once.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits for an alert with the message and taps its button. */
    private static void confirm(final String message) throws Exception {
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return message.equals(AppTestSupport.dialogMessage());
            }
        }));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The 100 ms lets work posted by the button run, such as the screen finishing, which later
        // asserts rely on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static WebView webViewOf(Activity activity) {
        // Idles first so the activity's pending load has been issued.
        shadowOf(Looper.getMainLooper()).idle();
        return (WebView) activity.findViewById(R.id.webView);
    }

    private static void tap(Activity activity, String label) {
        ArrayList<View> found = new ArrayList<>();
        // findViewsWithText matches label text without regard to case, and the first match is
        // clicked. If the label is absent, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    @Test
    public void profileHintsShowCurrentValuesAndSubmitUpdatesTheUser() throws Exception {
        // A null email makes the hint show the empty-value suffix instead of an address.
        portal.data().findAccount(1001).user.setEmail(null);
        UserProfileActivity profile = open("onClickOpenUserProfile");

        // Each hint is the field's base hint followed by its current value in full-width
        // parentheses.
        assertEquals(profile.getString(R.string.edit_mobile_number_hint) + "（目前13800000001）",
                ((EditText) profile.findViewById(R.id.edit_mobile_number)).getHint().toString());
        assertEquals(profile.getString(R.string.edit_email_hint) + "（目前为空）",
                ((EditText) profile.findViewById(R.id.edit_email)).getHint().toString());
        type(profile, R.id.edit_mobile_number, "13900000009");
        submit(profile);

        // Only the mobile number was typed, so the legal name on the server must stay the same.
        // The user held by AuthManager must carry the new number.
        confirm(profile.getString(R.string.succeeded_user_profile));
        assertEquals("13900000009", portal.data().findAccount(1001).user.getMobileNumber());
        assertEquals("张老师", portal.data().findAccount(1001).user.getLegalName());
        assertEquals("13900000009", MainApplication.getInstance().getObjectGraph().get(AuthManager.class).getUser().getMobileNumber());
    }

    @Test
    public void profileEmptyOrRejectedIsTold() throws Exception {
        UserProfileActivity profile = open("onClickOpenUserProfile");
        submit(profile);
        // Submitting with nothing typed sends no request, which the still-null dateUpdated shows.
        assertTrue(toast("无需修改，请返回"));
        assertNull(portal.data().findAccount(1001).user.getDateUpdated());

        type(profile, R.id.edit_email, "zhang.school.example");
        submit(profile);
        // The server rejects a malformed email with a format error, and its text comes back in the
        // toast. Once tokens are cleared, the same submit fails with an error code instead.
        assertTrue(toast("修改未能成功，原因是提交数据的格式有误：电子邮件地址格式不正确"));
        portal.data().tokens.clear();
        submit(profile);
        assertTrue(toast("修改未能成功，返回的错误代码是201006"));
    }

    @Test
    public void passwordChangesWithTheRightCurrentOne() throws Exception {
        UserPasswordActivity screen = open("onClickChangePassword");
        password(screen, "123456", "654321", "654321");

        confirm(screen.getString(R.string.succeeded_user_password));
        // After its dialog is confirmed, a successful change also finishes the screen.
        assertTrue(screen.isFinishing());
        assertEquals("654321", portal.data().findAccount(1001).password);
    }

    /** No progress dialog means nothing was sent: the screen shows one whenever it sends. */
    @Test
    public void passwordInputIsCheckedBeforeSending() throws Exception {
        UserPasswordActivity screen = open("onClickChangePassword");
        // Dialogs shown before this count are ignored, so only those from the three invalid
        // submits are checked.
        int before = ShadowDialog.getShownDialogs().size();
        // An empty password, one equal to the current password, and a mismatched repeat each give
        // their own warning.
        warned(screen, "", "", R.string.warning_password_empty);
        warned(screen, "123456", "123456", R.string.warning_password_same);
        warned(screen, "654321", "654320", R.string.warning_repeat_password);
        for (Dialog d : ShadowDialog.getShownDialogs().subList(before, ShadowDialog.getShownDialogs().size())) {
            assertFalse(d instanceof ProgressDialog);
        }

        // A wrong current password passes the local checks and is rejected by the server, so the
        // stored password stays 123456.
        password(screen, "111111", "654321", "654321");
        confirm("密码未能修改，原因是输入的当前密码有误");
        assertEquals("123456", portal.data().findAccount(1001).password);
    }

    @Test
    public void firstPasswordLogsOutAndTheNewOneLogsIn() throws Exception {
        // Logging in as newteacher goes straight to the password screen.
        UserPasswordActivity screen = AppTestSupport.<UserPasswordActivity>start(
                AppTestSupport.nextScreen(AppTestSupport.login("newteacher", "000000"))).get();
        password(screen, "000000", "112233", "112233");

        confirm(screen.getString(R.string.succeeded_init_user_password));
        // Setting the first password signs out to the landing screen, and a fresh login with the
        // new password reaches main.
        assertEquals(LandingActivity.class.getName(), AppTestSupport.nextScreen(screen).getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextScreen(
                AppTestSupport.login("newteacher", "112233")).getComponent().getClassName());
    }

    @Test
    public void resetPasswordOpensWithoutLogin() throws Exception {
        LandingActivity landing = AppTestSupport.<LandingActivity>start(AppTestSupport.launcherIntent(AppTestSupport.app())).get();
        landing.onClickResetPassword(null);
        ResetPasswordActivity reset = AppTestSupport.<ResetPasswordActivity>start(AppTestSupport.nextScreen(landing)).get();

        // The reset page loads with no session, with query flags for device type and teacher.
        assertEquals(ServerUrls.siteUrl + "/user/resetPassword?deviceType=8&teacher=1", shadowOf(webViewOf(reset)).getLastLoadedUrl());
        assertFalse(reset.isFinishing());
    }

    /** Help's contact page, and what every web screen shares: progress, back/forward/exit, the bridge. */
    @Test
    public void helpLoadsContactPageInTheSharedWebScreen() throws Exception {
        HelpActivity help = open("onClickHelp");
        WebView webView = webViewOf(help);
        String first = ServerUrls.siteUrl + "/home/contact?schoolId=10";
        assertEquals(first, shadowOf(webView).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(ServerUrls.siteUrl).contains("_token="));

        WebViewClient client = shadowOf(webView).getWebViewClient();
        View progress = help.findViewById(R.id.progress);
        // The client callbacks are called directly, and they switch the progress view between
        // VISIBLE and GONE.
        client.onPageStarted(webView, first, null);
        assertEquals(View.VISIBLE, progress.getVisibility());
        client.onPageFinished(webView, first);
        assertEquals(View.GONE, progress.getVisibility());

        // a link followed on the page
        shadowOf(webView).pushEntryToHistory(first);
        // With two history entries, the labelled back and forward buttons have somewhere to move
        // between.
        shadowOf(webView).pushEntryToHistory(ServerUrls.siteUrl + "/home/other");
        tap(help, "后退");
        assertEquals(first, webView.getUrl());
        tap(help, "前进");
        assertEquals(ServerUrls.siteUrl + "/home/other", webView.getUrl());
        // The page bridge is registered under the name apphost.
        assertNotNull(shadowOf(webView).getJavascriptInterface("apphost"));
        tap(help, "关闭");
        assertTrue(help.isFinishing());
    }

    @Test
    public void aboutShowsNameAndVersion() throws Exception {
        AboutActivity about = open("onClickAboutApp");
        View content = ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
        // The about content is one TextView holding the app name and version on two lines.
        assertEquals("教师\n1.0", ((TextView) content).getText().toString());
        View bar = about.getSupportActionBar().getCustomView();
        assertEquals("关于", ((TextView) bar.findViewById(R.id.title)).getText().toString());
        // The up button in the custom bar finishes the activity.
        bar.findViewById(R.id.up).performClick();
        assertTrue(about.isFinishing());
    }
}
