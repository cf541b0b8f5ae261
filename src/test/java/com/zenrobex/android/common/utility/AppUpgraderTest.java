/*
 * Drives AppUpgrader's update check and APK install against Robolectric's DownloadManager. setUp
 * mounts external storage, grants write permission and enqueues one unrelated download. queue
 * starts the app's own download of version 2, forces its status through the shadow request and
 * returns the target file. checks saves a fresh check_version_time just before calling
 * checkForUpdate, so only the download's state can let the check go ahead. The tests combine these
 * helpers to cover failed, running, stale, finished and removed downloads, and the MD5 prefix that
 * installing requires.
 */
package com.zenrobex.android.common.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;

import com.dorlenia.android.AppTestSupport;
import com.zenrobex.android.common.AndroidUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class AppUpgraderTest {

    private Context context;
    private DownloadManager dm;

    @Before
    public void setUp() {
        context = AppTestSupport.app();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((android.app.Application) context).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dm = AppUpgrader.getDownloadManager(context);
        // Robolectric numbers downloads from 0, which the app takes for none; the platform's start at 1.
        dm.enqueue(new DownloadManager.Request(Uri.parse("http://other.example/file")));
    }

    /** Queues version 2 whose MD5 starts with md5, as the upgrade dialog's OK does; returns its file. */
    private File queue(int status, String md5) {
        // AppStorePackage is an inner class, so it can only be created through an AppUpgrader
        // instance.
        AppUpgrader.AppStorePackage pkg = new AppUpgrader().new AppStorePackage();
        pkg.setPackageUrl("http://updates.example/etc/teachers-int.apk");
        pkg.setPackageMD5(md5);
        AppUpgrader.startDownload(context, false, 2, "教师", "application/vnd.android.package-archive", pkg, null, false);
        // This is the id AppUpgrader stored for the download just started. The next line looks it
        // up among the shadow's requests to set the status the test needs.
        long id = AppUpgrader.getDownloadId(context);
        shadowOf(shadowOf(dm).getRequest(id)).setStatus(status);
        return AppUpgrader.getApkFile(context);
    }

    /** Whether a check just after the last one goes ahead, given the download's max age in hours. */
    private boolean checks(float downloadMaxAge) {
        AndroidUtils.saveTimestamp(context, "check_version_time");
        return AppUpgrader.checkForUpdate(context, false, true, null, null, "教师", null, 12, downloadMaxAge, true);
    }

    @Test
    public void failedOrStaleDownloadsAreCheckedAgainAtOnce() {
        queue(DownloadManager.STATUS_FAILED, null);
        // A failed download lets the check go ahead at once, even though the last check was just
        // now.
        assertTrue(checks(2));

        queue(DownloadManager.STATUS_RUNNING, null);
        // A running download that is younger than the 2-hour max age blocks the check.
        assertFalse(checks(2));
        // Backdating the enqueue time by 3 × 3600000 ms puts it three hours in the past, beyond
        // the 2-hour max age. The running download is then stale and the check goes ahead.
        AndroidUtils.saveLongPref(context, "enqueue_download_time", System.currentTimeMillis() - 3 * 3600000L);
        assertTrue(checks(2));
    }

    @Test
    public void finishedDownloadCountsOnlyWithItsFile() throws Exception {
        // The file now has content, so the finished download counts. No check is made, and version
        // 2 is recorded as the downloaded app code.
        Files.write(queue(DownloadManager.STATUS_SUCCESSFUL, null).toPath(), "apk v2".getBytes());
        assertFalse(checks(2));
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(context).getInt("apk_downloaded_app_code", 0));

        // This time nothing is written to the file for the successful download, and the check
        // clears the stored download id back to 0.
        queue(DownloadManager.STATUS_SUCCESSFUL, null);
        checks(2);
        assertEquals(0, AppUpgrader.getDownloadId(context));

        queue(DownloadManager.STATUS_RUNNING, null);
        // A download removed from the DownloadManager is likewise forgotten by the next check.
        dm.remove(AppUpgrader.getDownloadId(context));
        checks(2);
        assertEquals(0, AppUpgrader.getDownloadId(context));
    }

    @Test
    public void apkIsInstalledOnlyWhenItsMd5HasTheExpectedPrefix() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        File apk = queue(DownloadManager.STATUS_SUCCESSFUL, "f69b36");
        // Before anything is written, the file's MD5 does not start with f69b36, so the install is
        // refused.
        assertFalse(AppUpgrader.installApk(activity, Uri.fromFile(apk)));
        Files.write(apk.toPath(), "apk v2".getBytes());
        // Once the content is written the prefix matches, and an activity is started with the APK
        // MIME type.
        assertTrue(AppUpgrader.installApk(activity, Uri.fromFile(apk)));
        assertEquals("application/vnd.android.package-archive", shadowOf(activity).getNextStartedActivity().getType());

        // The same content checked against another expected prefix, b562dc, is refused.
        queue(DownloadManager.STATUS_SUCCESSFUL, "b562dc");
        Files.write(apk.toPath(), "apk v2".getBytes());
        assertFalse(AppUpgrader.installApk(activity, Uri.fromFile(apk)));
    }
}
