/*
 * Tests the upgrade check that MainActivity runs on start and on request, against a portal version
 * file that publish edits. Each test starts from a saved login with external storage marked
 * mounted. startMain goes from launcher to landing to main, and shown reports whether the
 * in-layout upgrade dialog is visible. download and complete act as the user and the system
 * download manager: OK, the storage permission, OK again, then a written file and a completion
 * broadcast. The tests cover installs, failed downloads, skipping a version, forced upgrades, the
 * expired flag, and the landing screen's handling of package intents.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.teachers.R;
import com.zenrobex.android.common.AppStrings;
import com.zenrobex.android.common.utility.AppUpgrader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

@LazyApplication(LazyLoad.ON)
public class UpgradeTest extends PortalTest {

    /**
     * The URL the app has to enqueue, and also open from the forced-upgrade link.
     */
    private static final String PACKAGE_URL = "http://updates.example/etc/teachers-int.apk";
    /**
     * A custom MIME type. packageView resolves an ACTION_VIEW of this type to the app component
     * that declares it.
     */
    private static final String MIME = "application/com.dorlenia.teachers.upgradepackage";

    /**
     * Set again in setUp for every test. prefs() and the package intents use it.
     */
    private MainApplication app;

    @Before
    public void setUp() throws Exception {
        app = savedLogin();
        // External storage is marked mounted before any activity starts, for the download steps
        // that need it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The app started from its launcher with the saved login; its main screen runs the automatic check. */
    private MainActivity startMain() throws Exception {
        LandingActivity landing = AppTestSupport.<LandingActivity>start(AppTestSupport.launcherIntent(app)).get();
        return AppTestSupport.<MainActivity>start(AppTestSupport.nextScreen(landing)).get();
    }

    /**
     * Sets what the portal offers. verCode is the offered version, leastVerCode the lowest version
     * still allowed, and md5 goes on the first package. The tests offer 21, and raising
     * leastVerCode to 21 as well puts the installed app below the minimum.
     */
    private void publish(int verCode, int leastVerCode, String md5) {
        portal.data().appInfo.setVerCode(verCode);
        portal.data().appInfo.setLeastVerCode(leastVerCode);
        portal.data().appInfo.setChangesLog("修复了若干问题");
        portal.data().appInfo.getPackages()[0].setPackageMD5(md5);
    }

    private static boolean shown(MainActivity main) {
        return main.findViewById(R.id.layoutUpgrade).getVisibility() == View.VISIBLE;
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        assertTrue(AppTestSupport.idleUntil(condition));
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Taps OK on the shown dialog of a fresh install: the app asks for storage, the user allows
     * exactly what it asked for, the check runs again and OK on the dialog it brings back queues
     * the package; the download manager writes the file.
     */
    private DownloadManager.Request download(MainActivity main, String content) throws Exception {
        final View ok = main.findViewById(R.id.btnDialogOK);
        // The current OK listener is saved so the wait below can tell when the dialog has been
        // rebuilt after the permission result.
        final View.OnClickListener asking = shadowOf(ok).getOnClickListener();
        ok.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Only the permissions the app actually asked for are granted.
        shadowOf(app).grantPermissions(asked.requestedPermissions);
        // a new int[] holds 0, PERMISSION_GRANTED, for each permission
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        // The check runs again after the grant. Waiting for a new listener keeps the test from
        // clicking the old dialog's OK.
        await(() -> shown(main) && shadowOf(ok).getOnClickListener() != asking);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // AppUpgrader keeps the id of the download it enqueued. The shadow returns that request,
        // and exactly one request may exist.
        long id = AppUpgrader.getDownloadId(app);
        DownloadManager.Request request = shadowOf(dm).getRequest(id);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(PACKAGE_URL, shadowOf(request).getUri().toString());
        // The shadow manager writes nothing, so the test puts the content at the request's
        // destination for the later steps to find.
        Files.write(new File(shadowOf(request).getDestination().getPath()).toPath(), content.getBytes());
        return request;
    }

    /**
     * Sets the status the download manager will report, then broadcasts completion for the stored
     * id. The main looper is idled so the receiver has run before the caller asserts.
     */
    private void complete(DownloadManager.Request request, int status) {
        shadowOf(request).setStatus(status);
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, AppUpgrader.getDownloadId(app)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionIsOfferedAndItsDownloadInstalled() throws Exception {
        publish(21, 1, "f69b36");
        final MainActivity main = startMain();
        await(() -> shown(main));
        assertEquals(main.getString(R.string.dialog_upgrade_title), text(main, R.id.textDialogTitle));
        assertEquals("修复了若干问题", text(main, R.id.textDialogSubtitle));

        // For an optional upgrade, queuing the download hides the dialog.
        DownloadManager.Request request = download(main, "apk v2");
        assertFalse(shown(main));
        // Success starts an ACTION_VIEW of the downloaded file and records 21 as the downloaded
        // version code.
        complete(request, DownloadManager.STATUS_SUCCESSFUL);

        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(shadowOf(request).getDestination(), install.getData());
        assertEquals(21, prefs().getInt("apk_downloaded_app_code", 0));
    }

    @Test
    public void failedDownloadIsReported() throws Exception {
        publish(21, 1, "");
        final MainActivity main = startMain();
        await(() -> shown(main));

        // After a failed status a toast reports the failure, and no version code is saved, so the
        // preference keeps its default of 0.
        complete(download(main, ""), DownloadManager.STATUS_FAILED);

        assertTrue(ShadowToast.showedToast("程序安装包下载失败。请确保网络和存储卡可用。"));
        assertEquals(0, prefs().getInt("apk_downloaded_app_code", 0));
    }

    @Test
    public void cancelSkipsTheVersionForTheCheckInterval() throws Exception {
        publish(21, 1, "");
        final MainActivity main = startMain();
        await(() -> shown(main));
        // Cancel only hides the dialog; the manual check below still offers the same version.
        main.findViewById(R.id.btnDialogCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shown(main));

        final MainActivity again = startMain();
        again.onClickCheckUpgrade(null);
        await(() -> shown(again));
        // There are two starts and one manual check, yet only two reads, so the second start's
        // automatic check skipped the fetch within the interval.
        assertEquals(2, portal.versionFileReads());
    }

    @Test
    public void currentVersionIsSilentOnStartAndUpToDateOnManualCheck() throws Exception {
        final MainActivity main = startMain();
        // check_version_time appearing marks the automatic check as done. Only after that can its
        // silence be asserted.
        await(() -> prefs().contains("check_version_time"));
        assertFalse(ShadowToast.showedToast(AppStrings.Hints.hint_app_up_to_date));

        main.onClickCheckUpgrade(null);
        await(() -> ShadowToast.showedToast(AppStrings.Hints.hint_app_up_to_date));
        assertFalse(shown(main));
    }

    @Test
    public void installBelowLeastVersionClosesScreensUntilACheckClearsIt() throws Exception {
        publish(21, 21, "");
        final MainActivity main = startMain();
        main.onClickOpenUserProfile(null);
        final UserProfileActivity profile = AppTestSupport.<UserProfileActivity>start(AppTestSupport.nextScreen(main)).get();
        // Once the check finds the app below the minimum, both open screens close and app_expired
        // is set.
        await(() -> main.isFinishing() && profile.isFinishing());
        assertTrue(prefs().getBoolean("app_expired", false));

        portal.data().appInfo.setLeastVerCode(1);
        // While app_expired is still set, a new main screen finishes at once. The check it runs
        // sees the lowered minimum and clears the flag, so the next start stays open.
        assertTrue(startMain().isFinishing());
        await(() -> !prefs().getBoolean("app_expired", true));
        assertFalse(startMain().isFinishing());
    }

    @Test
    public void forcedUpgradeDownloadsWithALinkToThePackage() throws Exception {
        publish(21, 21, "");
        final MainActivity main = startMain();
        await(() -> shown(main));
        // A forced upgrade hides Cancel.
        assertEquals(View.GONE, main.findViewById(R.id.btnDialogCancel).getVisibility());

        download(main, "");

        // During a forced download the dialog stays up with a downloading title and no buttons.
        // Its subtitle carries a clickable span that opens the package URL directly.
        assertEquals(main.getString(R.string.dialog_upgrade_title_downloading), text(main, R.id.textDialogTitle));
        assertEquals(View.GONE, main.findViewById(R.id.layoutDialogButtons).getVisibility());
        Spanned subtitle = (Spanned) ((TextView) main.findViewById(R.id.textDialogSubtitle)).getText();
        subtitle.getSpans(0, subtitle.length(), ClickableSpan.class)[0].onClick(null);
        assertEquals(PACKAGE_URL, shadowOf(main).getNextStartedActivity().getDataString());
    }

    private Intent packageView(Uri apk) {
        // Resolving against the app's package manager makes the intent name the component that
        // handles MIME, which the tests start as LandingActivity.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(apk, MIME);
        return intent.setComponent(intent.resolveActivity(app.getPackageManager()));
    }

    @Test
    public void packageOpenedFromItsNotificationIsInstalled() throws Exception {
        publish(21, 1, "f69b36");
        final MainActivity main = startMain();
        await(() -> shown(main));
        Uri apk = shadowOf(download(main, "apk v2")).getDestination();

        // Opening the downloaded package through the landing screen starts an install of the same
        // file and finishes the landing screen.
        LandingActivity landing = AppTestSupport.<LandingActivity>start(packageView(apk)).get();

        Intent install = shadowOf(landing).getNextStartedActivity();
        assertEquals(apk, install.getData());
        assertTrue(landing.isFinishing());
        assertEquals(21, prefs().getInt("apk_downloaded_app_code", 0));
    }

    @Test
    public void firstStartAfterUpgradeFromNotificationSaysSo() throws Exception {
        // No file was written and no downloaded version was recorded for this URI. The landing
        // screen still shows the just-upgraded toast and goes on to main.
        LandingActivity landing = AppTestSupport.<LandingActivity>start(
                packageView(Uri.fromFile(new File(app.getCacheDir(), "app.apk")))).get();

        assertTrue(ShadowToast.showedToast(landing.getString(R.string.hint_just_upgraded_from_notification)));
        assertEquals(MainActivity.class.getName(), AppTestSupport.nextScreen(landing).getComponent().getClassName());
    }
}
