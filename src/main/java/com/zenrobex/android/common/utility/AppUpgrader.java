/*
 * Checks a server for a newer build, lets the user choose how to get it through a dialog or a
 * caller's callback, then downloads and installs the package. checkForUpdate is the entry point:
 * it reads the state of any earlier download, decides whether a check is due, fetches the server
 * JSON, parses it into AppInfo and passes it to showUpgradeDialog. Downloads go through the system
 * DownloadManager into one fixed app.apk file. All steps share state through default
 * SharedPreferences keys: download id, version code being downloaded or done, expected MD5 prefix,
 * expired flag, and last check and enqueue times.
 */
package com.zenrobex.android.common.utility;

import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.GsonBuilder;
import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.AppStrings;
import com.zenrobex.android.common.event.AppExpiredEvent;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * AppUpgrader 负责<i>从服务器拉取更新信息</i>，并根据更新信息弹出相应的对话框。
 */
@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class AppUpgrader {
    private static final String TAG = AppUpgrader.class.getName();

    /**
     * @param downloadMaxAge 下载任务的有效期，超过该时间则重新下载。
     * @return 0 - 需要下载，1 - 下载中，2 - 停止并下载，3 - 可安装
     */
    private static int queryDownloadState(Context context, float downloadMaxAge) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int downloadState = 0;

        long downloadId = AppUpgrader.getDownloadId(context);

        // The nested getInt falls back to the downloaded code only when the downloading key is
        // unset, so a download already promoted by markDownloadedVersion still counts here.
        if (downloadId != 0 && prefs.getInt("apk_downloading_app_code", prefs.getInt("apk_downloaded_app_code", 0)) > 0) {

            File file = AppUpgrader.getApkFile(context);

            // A null file means external storage is unmounted or permission is missing; the user
            // is warned and the state stays 0.
            if (file != null) {
                int status = AndroidUtils.getDownloadStatus(AppUpgrader.getDownloadManager(context), downloadId);

                // DownloadManager's status constants all start at 1, so 0 matches none of them;
                // the code treats it as a lost download, clearing its keys and file and leaving
                // state 0.
                if (status == 0) {

                    AppUpgrader.cancelDownload(context);

                } else if (status == DownloadManager.STATUS_SUCCESSFUL) {

                    // A successful record whose file has been deleted is cancelled too, so the
                    // next check starts a fresh download.
                    if (file.exists()) {
                        downloadState = 3;

                        AppUpgrader.markDownloadedVersion(context);
                    } else {
                        AppUpgrader.cancelDownload(context);
                    }

                } else if (status == DownloadManager.STATUS_FAILED) {

                    // A failed download yields 2, which makes checkForUpdate fetch again
                    // regardless of the check interval.
                    downloadState = 2;

                } else {

                    // Pending, running or paused downloads count as stalled (2) once the time
                    // saved at enqueue is older than downloadMaxAge by AndroidUtils.isExpired,
                    // otherwise as in progress (1).
                    downloadState = AndroidUtils.isExpired(context, "enqueue_download_time", downloadMaxAge) ? 2 : 1;
                }
            } else {
                showStorageErrorToast(context);
            }
        }

        return downloadState;
    }

    /**
     * Drops the current download from DownloadManager, clears the id and both version-code keys
     * and deletes app.apk. The expected length, MD5 and enqueue time stay until the next
     * startDownload overwrites them. With no stored id it only clears keys and the file.
     */
    public static void cancelDownload(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        long downloadId = AppUpgrader.getDownloadId(context);

        if (downloadId != 0) {
            DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            if (downloadManager != null) {
                downloadManager.remove(downloadId);
            }
        }

        prefs.edit().remove("apk_download_id")
                .remove("apk_downloading_app_code")
                .remove("apk_downloaded_app_code").commit();

        File apkFile = AppUpgrader.getApkFile(context);
        
        // 移除下载的APK文件
        if (apkFile != null && apkFile.exists()) {
            apkFile.delete();
        }
    }

    /**
     * Decides what to do with fetched update info: report up to date, install an already
     * downloaded package, mark the app expired, or prompt the user. The prompt goes to
     * callback.onPackageFound when a callback is given and skipNotification is false, otherwise to
     * a built-in AlertDialog. Every choice, decline included, saves check_version_time so the next
     * automatic check waits for checkMaxAge. A null appInfo does nothing.
     */
    public static void showUpgradeDialog(final Context context, AppInfo appInfo, final String downloadNotificationTitle, final boolean forced, final boolean skipMessage, final boolean skipNotification, final UpgradeCallback callback, int downloadState, final String downloadMimeType) {
        if (appInfo != null) {
            final int appVerCode = appInfo.getVerCode();
            final int appVerCodeInUse = AndroidUtils.getVersionCode(context);

            // Forced checks ignore the skipped-version preference: with server code 42, skipped
            // code 42 and installed 40, the method returns here only when forced is false.
            if (appVerCodeInUse >= appVerCode || (!forced && AppUpgrader.getSkippedVersionCode(context) == appVerCode)) {
                // Being up to date also clears the expired flag and removes any leftover download,
                // so an old app.apk is not offered again.
                PreferenceManager.getDefaultSharedPreferences(context).edit().remove("app_expired").commit();

                AppUpgrader.cancelDownload(context);
                AndroidUtils.saveTimestamp(context, "check_version_time");

                if (!skipMessage) {
                    Toast.makeText(context, AppStrings.Hints.hint_app_up_to_date, Toast.LENGTH_LONG).show();
                }

                return;
            }

            // Only the first package is used; the server JSON must list at least one.
            final AppStorePackage pkg = appInfo.getPackages()[0];

            // The install shortcut needs both a finished file and a matching version: a file
            // downloaded for code 41 is not installed when the server now offers 42. After trying,
            // the method carries on, so the prompt may still appear.
            if (downloadState == 3 && appVerCode == PreferenceManager.getDefaultSharedPreferences(context).getInt("apk_downloaded_app_code", 0)) {
                // Refreshes the expected length and MD5 prefix from the server before installApk
                // checks the file against them.
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putLong("apk_self_length", pkg.packageSize)
                        .putString("apk_self_md5", pkg.packageMD5).commit();

                if (AppUpgrader.installDownloadedApk(context)) {
                    AndroidUtils.saveTimestamp(context, "check_version_time");
                } else {
                    Toast.makeText(context, "亲，下载的程序安装包不完整，请尝试重新下载。", Toast.LENGTH_LONG).show();
                }
            }

            // Example: installed 40 with leastVerCode 41 gives expired true and posts
            // AppExpiredEvent even while a download runs; with leastVerCode 38 and state 1 the
            // method returns quietly, since the download is already under way.
            boolean expired = appVerCodeInUse < appInfo.getLeastVerCode();

            if (expired) {
                EventBus.getDefault().post(new AppExpiredEvent());
            } else if (downloadState == 1) {
                return;
            }

            // Persists the flag; the up-to-date branch above is the only place here that removes
            // it.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("app_expired", expired).commit();

            // Store installs are sent to the store page by startDownload instead of downloading
            // the file, and the dialog text says so.
            final boolean installedFromStore = AppUpgrader.isInstalledFromStore(context, context.getPackageName());
            // E.g. title "App" and verName "2.1" give "App (2.1)" as the download notification
            // title.
            final String downloadTitle = downloadNotificationTitle + " (" + appInfo.getVerName() + ")";

            if (callback != null && !skipNotification) {
                // The downloading flag is true here only when the app is expired, since a running
                // download of a non-expired app returned above.
                callback.onPackageFound(appInfo.getLeastVerCode(), appInfo.getChangesLog(), pkg.getPackageUrl(), downloadState == 1, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);

                        // 1: 暂不更新；2: 仅通过WiFi下载；3: 立即下载
                        switch (msg.what) {
                            case 1:
                                AndroidUtils.saveTimestamp(context, "check_version_time");
                                break;

                            case 2:
                                AppUpgrader.startDownload(context, installedFromStore, appVerCode, downloadTitle, downloadMimeType, pkg, callback, true);
                                AndroidUtils.saveTimestamp(context, "check_version_time");
                                break;

                            case 3:
                                AppUpgrader.startDownload(context, installedFromStore, appVerCode, downloadTitle, downloadMimeType, pkg, callback, false);
                                AndroidUtils.saveTimestamp(context, "check_version_time");
                                break;

                            // Any other code leaves check_version_time untouched, so the prompt
                            // can come back on the next check.
                            default:
                                break;
                        }
                    }
                });
            } else {
                android.support.v7.app.AlertDialog.Builder dialogBuilder = new android.support.v7.app.AlertDialog.Builder(context);

                dialogBuilder.setTitle("发现程序更新，请升级");

                TextView textView = new TextView(context);

                // Padding is in pixels, not dp.
                textView.setPadding(20, 20, 20, 20);
                String summary = appInfo.getChangesLog();
                String message = "新版本【" + appInfo.getVerName() + "】(" + appVerCode + ")。";

                long size = pkg.getPackageSize();

                if (size > 0) {
                    // Size is in bytes: 5,767,168 bytes is 5.5 MB and shows "5.5", while exactly
                    // 1,048,576 bytes is 1.0, not above 1, so it shows as less than 1 MB. A size
                    // of 0 or less omits the size sentence.
                    float mb = size / 1024f / 1024f;
                    message += "安装包" + (mb > 1 ? String.format("%.1f", mb) : "小于1") + "MB。";
                }

                if (!org.apache.commons.lang3.StringUtils.isEmpty(summary)) {
                    message += "\n" + summary + "\n\n";
                }

                textView.setText(message + (installedFromStore ? "将前往商店进行升级。" : "将在文件下载完成后安装，或下次启动时安装。"));

                dialogBuilder.setView(textView);

                // The button allowing mobile data appears only off WiFi-like networks; on WiFi the
                // WiFi-only choice downloads at once anyway.
                if (!AndroidUtils.isWifiLike(context)) {
                    dialogBuilder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                        @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                        public void onClick(DialogInterface dialog, int id) {
                            AppUpgrader.startDownload(context, installedFromStore, appVerCode, downloadTitle, downloadMimeType, pkg, callback, false);
                            AndroidUtils.saveTimestamp(context, "check_version_time");
                        }
                    });
                }

                dialogBuilder.setNeutralButton("零流量更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AppUpgrader.startDownload(context, installedFromStore, appVerCode, downloadTitle, downloadMimeType, pkg, callback, true);
                        AndroidUtils.saveTimestamp(context, "check_version_time");
                    }
                });

                dialogBuilder.setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        AndroidUtils.saveTimestamp(context, "check_version_time");
                    }
                });

                dialogBuilder.show();
            }
        }
    }

    /**
     * Opens the store listing for uniqueName through a market URI and, when no installed app
     * handles that URI, opens url instead with the same intent.
     */
    public static void openMarketOrUrl(Context context, String uniqueName, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + uniqueName));

        intent.addCategory(Intent.CATEGORY_DEFAULT);

        if (intent.resolveActivity(context.getPackageManager()) == null) {
            intent.setData(Uri.parse(url));
        }

        context.startActivity(intent);
    }

    /**
     * Either opens the store (viaStore) or enqueues a DownloadManager request into app.apk and
     * records it for queryDownloadState. The old download is cancelled before the new id is
     * stored, since cancelDownload removes apk_download_id and deletes app.apk; in the reverse
     * order it would erase the new record.
     */
    public static void startDownload(Context context, boolean viaStore, int appVerCode, String notificationTitle, String mimeType, AppStorePackage pkg, UpgradeCallback callback, boolean useWifiOnly) {
        if (viaStore) {
            AppUpgrader.openMarketOrUrl(context, context.getPackageName(), pkg.getPackageUrl());
        } else {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            File apkFile = AppUpgrader.getApkFile(context);
            Uri destination = null;

            if (apkFile != null) {
                destination = Uri.fromFile(apkFile);
                AppUpgrader.cancelDownload(context);
            }

            Uri source = Uri.parse(pkg.getPackageUrl());

            // Below SDK 9 there is no DownloadManager, so the URL is opened in a viewer instead;
            // with storage unavailable only a toast is shown and nothing is recorded.
            if (destination != null && Build.VERSION.SDK_INT >= 9) {
                DownloadManager.Request request = new DownloadManager.Request(source);

                request.setDestinationUri(destination);
                request.setMimeType(mimeType);

                // setNotificationVisibility exists from API 11; older devices use the
                // running-notification flag.
                if (Build.VERSION.SDK_INT >= 11) {
                    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                } else {
                    request.setShowRunningNotification(true);
                }

                request.setTitle(notificationTitle);
                request.setVisibleInDownloadsUi(true);
                request.setAllowedNetworkTypes(useWifiOnly ? DownloadManager.Request.NETWORK_WIFI
                        : (DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI));

                long downloadId = AppUpgrader.getDownloadManager(context).enqueue(request);

                // This time drives the stalled test in queryDownloadState.
                AndroidUtils.saveLongPref(context, "enqueue_download_time", System.currentTimeMillis());

                // Clearing the downloaded code keeps an older finished package from being reported
                // as installable for the new version.
                prefs.edit().putLong("apk_download_id", downloadId)
                        .putInt("apk_downloading_app_code", appVerCode)
                        .putLong("apk_self_length", pkg.packageSize)
                        .putString("apk_self_md5", pkg.packageMD5)
                        .remove("apk_downloaded_app_code").commit();

                if (callback != null) {
                    callback.onDownloadQueued(downloadId);
                }
            } else if (destination == null) {
                showStorageErrorToast(context);
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, source));
            }
        }
    }

    /**
     * Launches the system installer for the file at uri, returning false when the file is empty or
     * missing, when its MD5 lacks the stored prefix, when no MIME type is found, or when starting
     * the activity throws. With no stored MD5 the hash test is skipped and only the non-empty
     * check applies.
     */
    public static boolean installApk(Context context, Uri uri) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        String expectedHeadMd5 = prefs.getString("apk_self_md5", null);
        File apk = new File(uri.getPath());
        boolean installable = AndroidUtils.isNonEmptyFile(apk) && (org.apache.commons.lang3.StringUtils.isEmpty(expectedHeadMd5) || AndroidUtils.md5HasPrefix(apk, expectedHeadMd5));

        if (installable) {
            String mimeType = AndroidUtils.getMimeType(uri.getPath());

            if (context != null && uri != null && mimeType != null) {
                Intent installIntent = new Intent(Intent.ACTION_VIEW);

                installIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                installIntent.setDataAndType(uri, mimeType);

                try {
                    context.startActivity(installIntent);
                    return true;
                } catch (Exception ignored) {
                }
            }
        }

        return false;
    }

    public static boolean isInstalledFromStore(Context context, String packageName) {
        String installer = context.getPackageManager().getInstallerPackageName(packageName);

        // Example: installer com.android.vending gives true; com.google.android.packageinstaller
        // gives false through the suffix test; a null installer or one outside both prefixes gives
        // false.
        return installer != null && !installer.endsWith(".packageinstaller") && (installer.startsWith("com.android.") || installer.startsWith("com.google."));
    }

    /**
     * Returns whether a check was started, not its outcome: the fetch runs asynchronously and
     * results arrive on the Handler. The check runs when forced, when the earlier download stalled
     * or failed (state 2), or when check_version_time is older than checkMaxAge. With a null url
     * it still returns true but fetches nothing.
     */
    public static boolean checkForUpdate(final Context context, final boolean forced, final boolean skipMessage, final UpgradeCallback callback, Uri url, final String title, final String mimeType, float checkMaxAge, float downloadMaxAge, final boolean skipNotification) {
        // Querying first also promotes or cleans up the earlier download before the decision.
        final int downloadState = AppUpgrader.queryDownloadState(context, downloadMaxAge);
        final boolean proceed = forced || downloadState == 2 || AndroidUtils.isExpired(context, "check_version_time", checkMaxAge);

        if (proceed) {
            if (url != null) {
                AsyncUrlFetcher.getInstance().load(url, new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        AppInfo appInfo = null;

                        // what 1 is taken as success with the body under result_content;
                        // unparseable JSON leaves appInfo null, and the callback is still told,
                        // with null.
                        if (msg.what == 1) {
                            Bundle data = msg.getData();

                            try {
                                appInfo = new GsonBuilder().create().fromJson(data.getString("result_content"), AppInfo.class);
                            } catch (Exception ignored) {
                            }

                            if (callback != null) {
                                callback.onUpdateInfo(appInfo, skipMessage);
                            }

                            if (appInfo != null) {
                                AppUpgrader.showUpgradeDialog(context, appInfo, title, forced, skipMessage, skipNotification, callback, downloadState, mimeType);
                            }

                        } else {
                            // When the fetch fails, a package already downloaded is still
                            // installed, so an update can finish offline.
                            if (downloadState == 3 && !AppUpgrader.installDownloadedApk(context)) {
                                Toast.makeText(context, "亲，下载的程序安装包不完整，请尝试重新下载。", Toast.LENGTH_LONG).show();
                            }
                            // Forced checks without a callback report the failure by toast; a
                            // callback gets null instead, and unforced checks without one stay
                            // silent.
                            if (forced && callback == null) {
                                Toast.makeText(context, "抱歉，无法获取升级程序信息。", Toast.LENGTH_LONG).show();
                            } else if (callback != null) {
                                callback.onUpdateInfo(null, skipMessage);
                            }
                        }
                    }
                });
            }
        }

        return proceed;
    }

    public static long getDownloadId(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("apk_download_id", 0);
    }

    public static DownloadManager getDownloadManager(Context context) {
        return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    }

    /**
     * Returns the fixed path app.apk in the cache directory from StorageUtils, creating the
     * directory if needed, or null when external storage is not mounted or permission is missing.
     * Every method here shares this one file, so only one package exists at a time.
     */
    public static File getApkFile(Context context) {
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) && AndroidUtils.hasStoragePermission(context)) {
            File baseDir = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(context);

            if (baseDir != null) {
                AndroidUtils.mkdirsIfAbsent(baseDir);
                return new File(baseDir, "app.apk");
            }
        }

        return null;
    }

    /**
     * Returns 0 when the key is unset; nothing in this class writes it.
     */
    public static int getSkippedVersionCode(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("app_ver_to_skip", 0);
    }

    /**
     * Moves the version code from the downloading key to the downloaded key once the file is
     * complete. Example: downloading 42, downloaded 0 becomes downloaded 42 with the downloading
     * key removed; a second call reads code 0 and does nothing.
     */
    public static void markDownloadedVersion(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        int downloadingCode = prefs.getInt("apk_downloading_app_code", 0);

        if (downloadingCode != 0 && prefs.getInt("apk_downloaded_app_code", 0) != downloadingCode) {
            prefs.edit().putInt("apk_downloaded_app_code", downloadingCode)
                    .remove("apk_downloading_app_code").commit();
        }
    }

    /**
     * Installs the shared app.apk, subject to the checks in installApk.
     */
    private static boolean installDownloadedApk(Context context) {
        return AppUpgrader.installApk(context, Uri.fromFile(AppUpgrader.getApkFile(context)));
    }

    private static void showStorageErrorToast(Context context) {
        Toast.makeText(context, "存储卡无法使用，请检查后重试。", Toast.LENGTH_LONG).show();
    }

    /**
     * Lets a caller replace the built-in dialog and observe results. onPackageFound gets a Handler
     * expecting a Message whose what is 1 (decline), 2 (WiFi-only download) or 3 (download now);
     * onUpdateInfo receives null when the fetch or parse failed.
     */
    public interface UpgradeCallback {
        void onPackageFound(int leastVersionCode, String changesLog, String url, boolean downloading, final Handler choiceHandler);

        void onDownloadQueued(long downloadId);

        void onUpdateInfo(AppInfo appInfo, boolean skipMessage);
    }

    /**
     * Server update record filled by Gson from JSON by field name. verCode is compared with the
     * installed version code, leastVerCode is the lowest installed code not treated as expired,
     * and packages supplies the download; the other fields are not read in this class.
     */
    public class AppInfo {
        private int appInfoVer, leastVerCode, verCode, splashCode;
        private long datePublished;
        private String verName, description, changesLog;
        private AppStorePackage[] packages;

        public int getAppInfoVer() {
            return this.appInfoVer;
        }

        public String getChangesLog() {
            return this.changesLog;
        }

        public long getDatePublished() {
            return this.datePublished;
        }

        public String getDescription() {
            return this.description;
        }

        public int getLeastVerCode() {
            return this.leastVerCode;
        }

        public AppStorePackage[] getPackages() {
            return this.packages;
        }

        public int getSplashCode() {
            return this.splashCode;
        }

        public int getVerCode() {
            return this.verCode;
        }

        public String getVerName() {
            return this.verName;
        }

        public void setAppInfoVer(int pAppInfoVer) {
            this.appInfoVer = pAppInfoVer;
        }

        public void setChangesLog(String pChangesLog) {
            this.changesLog = pChangesLog;
        }

        public void setDatePublished(long pDatePublished) {
            this.datePublished = pDatePublished;
        }

        public void setDescription(String pDescription) {
            this.description = pDescription;
        }

        public void setLeastVerCode(int pLeastVerCode) {
            this.leastVerCode = pLeastVerCode;
        }

        public void setPackages(AppStorePackage[] pPackages) {
            this.packages = pPackages;
        }

        public void setSplashCode(int pSplashCode) {
            this.splashCode = pSplashCode;
        }

        public void setVerCode(int pVerCode) {
            this.verCode = pVerCode;
        }

        public void setVerName(String pVerName) {
            this.verName = pVerName;
        }
    }

    /**
     * One downloadable build: packageUrl is both the download source and the fallback store page,
     * packageSize is in bytes, and packageMD5 is saved as the prefix installApk matches against
     * the file's hash.
     */
    public class AppStorePackage {
        private String storeId, appPage, packageUrl, packageMD5;
        private long packageSize;

        public String getAppPage() {
            return this.appPage;
        }

        public String getPackageMD5() {
            return this.packageMD5;
        }

        public long getPackageSize() {
            return this.packageSize;
        }

        public String getPackageUrl() {
            return this.packageUrl;
        }

        public String getStoreId() {
            return this.storeId;
        }

        public void setAppPage(String pAppPage) {
            this.appPage = pAppPage;
        }

        public void setPackageMD5(String pPackageMD5) {
            this.packageMD5 = pPackageMD5;
        }

        public void setPackageSize(long pPackageSize) {
            this.packageSize = pPackageSize;
        }

        public void setPackageUrl(String pPackageUrl) {
            this.packageUrl = pPackageUrl;
        }

        public void setStoreId(String pStoreId) {
            this.storeId = pStoreId;
        }
    }
}
