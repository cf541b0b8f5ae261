/*
 * Hosts the three-tab main screen and the in-app upgrade flow. setupTabs links a RadioGroup and a
 * NoScrollViewPager both ways: checking a tab moves the pager, and onPageSelected checks the
 * matching tab, with MainPagerAdapter supplying the home, messages and user fragments. Upgrade
 * checks run from onStart, network restoration and the check-upgrade button through AppUpgrader.
 * upgradeCallback fills an in-layout dialog and posts the user's choice to the Handler that
 * AppUpgrader supplies, and a queued download registers downloadReceiver, which installs the
 * package once DownloadManager reports it. Notification events keep the unread badge current, and
 * leaving needs two back presses within two seconds.
 */
package com.dorlenia.android.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.event.NetworkRestoredEvent;
import com.zenrobex.android.common.utility.AppUpgrader;
import com.dorlenia.android.BuildFlags;
import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.android.activity.base.BaseFragment;
import com.dorlenia.android.activity.main.HomeFragment;
import com.dorlenia.android.activity.main.MessagesFragment;
import com.dorlenia.android.activity.main.UserTitleFragment;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.event.NotificationReadEvent;
import com.dorlenia.android.event.UnreadNotificationsEvent;
import com.dorlenia.android.util.ToastUtils;
import com.dorlenia.android.widget.LinkSpan;
import com.dorlenia.android.widget.NoScrollViewPager;
import com.dorlenia.teachers.R;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    private static final String TAG = MainActivity.class.getSimpleName();

    private RelativeLayout tabBar;
    private NoScrollViewPager viewPager;
    private MainPagerAdapter pagerAdapter;
    private RadioGroup tabGroup;
    /**
     * Set true only by onClickOpenMessages and cleared when page 0 or 2 is selected; while it is
     * set and the messages tab is checked, back returns to the home tab instead of the exit
     * prompt.
     */
    private boolean messagesTabSelected;


    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always show it.
     */
    long lastBackPressTime = 0;
    /**
     * Receives AppUpgrader's results: found packages drive the upgrade dialog's buttons, and each
     * choice is sent as a message to the Handler passed with the package.
     */
    protected AppUpgrader.UpgradeCallback upgradeCallback = new AppUpgrader.UpgradeCallback() {

        @Override
        public void onDownloadQueued(long downloadId) {
            // Registering twice does nothing, because registerDownloadReceiver reuses an existing
            // receiver.
            MainActivity.this.registerDownloadReceiver();
        }

        @Override
        public void onPackageFound(int versionCode, String updateInfo, final String url, boolean downloading, final Handler handler) {
            // The upgrade is required only when the offered code is positive and above the
            // installed one; for example, installed 18 and offered 20 gives true, while an offered
            // 0 gives false.
            boolean shouldUpgrade = versionCode > 0 && AndroidUtils.getVersionCode(MainActivity.this) < versionCode;
            // Cancelling is refused only for a required upgrade that is already downloading;
            // showUpgradeDialog then shows the downloading text and link instead of the buttons.
            boolean canCancel = !shouldUpgrade || !downloading;
            MainActivity.this.showUpgradeDialog(true, canCancel, updateInfo, url);
            final boolean finalShouldUpgrade = shouldUpgrade;
            View cancelButton = MainActivity.this.findViewById(R.id.btnDialogCancel);
            // A required upgrade hides Cancel; otherwise Cancel sends message 1 to AppUpgrader's
            // handler and hides the dialog.
            if (shouldUpgrade) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.obtainMessage(1).sendToTarget();
                        MainActivity.this.showUpgradeDialog(false, false, null, url);
                    }
                });
            }
            Button okButton = (Button) MainActivity.this.findViewById(R.id.btnDialogOK);
            // OK is hidden only while a required upgrade downloads; wifiLike is sampled now, when
            // the dialog opens, not when OK is clicked.
            if (shouldUpgrade && downloading) {
                okButton.setVisibility(View.GONE);
            } else {
                final boolean wifiLike = AndroidUtils.isWifiLike(MainActivity.this);
                okButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        boolean hasPermission = AndroidUtils.hasStoragePermission(MainActivity.this);
                        // Without storage permission the click does nothing else: API 23 and later
                        // ask at runtime with request code 1, which onRequestPermissionsResult
                        // answers by rerunning the check, and older versions only show a hint.
                        if (!hasPermission) {
                            if (Build.VERSION.SDK_INT >= 23) {
                                MainActivity.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE
                                }, 1);
                            } else {
                                MainActivity.this.showMessage(MainActivity.this.getString(R.string.hint_upgrade_permission_required));

                            }
                        }
                        if (hasPermission) {
                            // Message 2 is sent on a Wi-Fi-like connection and 3 otherwise; the
                            // dialog then switches to the non-cancelable downloading view for a
                            // required upgrade, or hides otherwise.
                            handler.obtainMessage(wifiLike ? 2 : 3).sendToTarget();
                            MainActivity.this.showUpgradeDialog(finalShouldUpgrade, false, null, url);
                        }
                    }
                });
            }
        }

        @Override
        public void onUpdateInfo(AppUpgrader.AppInfo info, boolean skipMessage) {
            // A toast appears only when no app info came back and skipMessage is false.
            if (info != null || skipMessage) return;
            String hint = "抱歉，无法获取升级程序信息。";
            Toast.makeText(MainActivity.this, hint, Toast.LENGTH_LONG).show();
        }
    };
    /**
     * Non-null exactly while registered: registerDownloadReceiver sets it, and
     * unregisterDownloadReceiver nulls it after unregistering.
     */
    protected BroadcastReceiver downloadReceiver = null;


    public MainActivity() {
        transitionAnimated = false;
    }


    /**
     * Creates and registers the receiver lazily, at most once; later calls return the same
     * instance.
     */
    private BroadcastReceiver registerDownloadReceiver() {
        if (downloadReceiver == null) {
            downloadReceiver = new BroadcastReceiver() {

                @Override
                @TargetApi(Build.VERSION_CODES.GINGERBREAD)
                public void onReceive(Context context, Intent intent) {
                    DownloadManager dm = (DownloadManager) MainActivity.this.getSystemService(Context.DOWNLOAD_SERVICE);
                    long id = intent.getExtras().getLong(DownloadManager.EXTRA_DOWNLOAD_ID);
                    int status = AndroidUtils.getDownloadStatus(dm, id);
                    // A successful download is acted on only when its id matches the one
                    // AppUpgrader recorded; other completions are ignored and the receiver stays
                    // registered. A failed status for any id shows a toast and unregisters.
                    if (status == DownloadManager.STATUS_SUCCESSFUL) {
                        if (id == AppUpgrader.getDownloadId(MainActivity.this)) {
                            MainActivity.this
                                    .unregisterDownloadReceiver();
                            // The version is marked as downloaded before installing; if installApk
                            // reports failure, a toast tells the user the package is incomplete.
                            AppUpgrader.markDownloadedVersion(MainActivity.this);
                            Uri uri = AndroidUtils.getDownloadedUri(dm, id);
                            if (!AppUpgrader.installApk(MainActivity.this, uri)) {
                                String hint = "亲，下载的程序安装包不完整，请尝试重新下载。";
                                Toast.makeText(MainActivity.this, hint, Toast.LENGTH_LONG).show();
                            }
                        }
                    } else if (status == DownloadManager.STATUS_FAILED) {
                        Toast.makeText(MainActivity.this,
                                "程序安装包下载失败。请确保网络和存储卡可用。", Toast.LENGTH_LONG).show();
                        MainActivity.this.unregisterDownloadReceiver();
                    }
                }
            };
            registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        }
        return downloadReceiver;
    }

    private Fragment findPageFragment(int page) {
        // Rebuilds the tag FragmentPagerAdapter gives the fragments it adds, "android:switcher:" +
        // pager id + ":" + item id, so page 1 of a pager with id 7 maps to "android:switcher:7:1";
        // the result is null if that page was never created.
        return getSupportFragmentManager().findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + pagerAdapter.getItemId(page));
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // REORDER_TO_FRONT brings an existing MainActivity forward instead of stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    public static void startWithSplash(Context context, boolean splash) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        if (splash) {
            // The extra is added only when true; onCreate reads it with a default of false.
            intent.putExtra("show_splash", true);
        }
        context.startActivity(intent);
    }

    private void updateUnreadBadge(List<Notification> notifications) {
        TextView btnMessages;
        // A null or empty list hides the badge with INVISIBLE, which keeps its space; a list of 3
        // shows "3". The text is updated only when there are notifications.
        boolean hasNewMessage = notifications != null && notifications.size() > 0;
        btnMessages = (TextView) findViewById(R.id.image_has_new_msg);
        if (btnMessages != null) {
            if (hasNewMessage)
                btnMessages.setText(String.valueOf(notifications.size()));
            btnMessages.setVisibility(hasNewMessage ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void checkUpgrade(boolean showDialog, boolean alertWhenUpToDate) {
        // User-triggered checks pass 0 hours to AppUpgrader and background checks pass 12.
        float allowedHours = showDialog ? 0 : 12;
        float uiAlpha = isAppExpired() ? 0.2f : 2;
        // Internal builds read their upgrade configuration from BuildFlags.configUrl instead of
        // the release location.
        Uri upgradeConfig = BuildFlags.isInternalBuild ? Uri.parse(BuildFlags.configUrl) : Uri.parse("https://updates.example/etc/appver_xx365teachers.js");
        // The MIME type given here is the one LandingActivity matches, so opening the downloaded
        // package brings the user through the login screen's install path.
        AppUpgrader.checkForUpdate(this, alertWhenUpToDate, !alertWhenUpToDate, upgradeCallback, upgradeConfig, getString(R.string.app_name), "application/com.dorlenia.teachers.upgradepackage", allowedHours, uiAlpha, false);
    }

    /**
     * With show true, canCancel chooses between two forms: the upgrade title with the buttons and
     * optional update text, or the downloading title with the buttons hidden and a clickable
     * download link. With show false, the dialog is hidden and the button listeners are cleared.
     */
    private void showUpgradeDialog(boolean show, boolean canCancel, String updateInfo, final String packageUrl) {
        if (show) {
            setUpgradeDialogVisible(true);
            findViewById(R.id.layoutUpgrade).setVisibility(View.VISIBLE);
            TextView textSubtitle = (TextView) findViewById(R.id.textDialogSubtitle);
            TextView textTitle = (TextView) findViewById(R.id.textDialogTitle);
            if (canCancel) {
                textTitle.setText(R.string.dialog_upgrade_title);
                findViewById(R.id.layoutDialogButtons).setVisibility(View.VISIBLE);
                // An empty updateInfo leaves whatever subtitle text was already there.
                if (StringUtils.isNotEmpty(updateInfo)) {
                    textSubtitle.setText(updateInfo);
                }
            } else {
                textTitle.setText(R.string.dialog_upgrade_title_downloading);
                findViewById(R.id.layoutDialogButtons).setVisibility(View.GONE);
                // Downloading text followed by a clickable download link.
                String downloadingText = getString(R.string.dialog_upgrade_downloading);
                SpannableString spannableString = new SpannableString(downloadingText + "点击下载最新版本\n");
                // The span covers exactly the appended link phrase, which starts right after the
                // downloading text; if that text is 10 characters, the span runs from 10 to 18,
                // since the phrase is 8 characters long.
                spannableString.setSpan(new LinkSpan(0,
                                "点击下载最新版本",
                                new LinkSpan.OnLinkClickListener(this) {
                                    @Override
                                    public void onLinkClick(int id,
                                                            String tag) {
                                        // Fall back to the default site when no download URL is known.
                                        AndroidUtils.openUrl(MainActivity.this, StringUtils.isEmpty(packageUrl) ? "http://app.example" : packageUrl);
                                    }
                                },
                                getResources().getColor(R.color.default_link_color)),
                        downloadingText.length(), downloadingText.length() + "点击下载最新版本".length(),
                        0);
                textSubtitle.setText(spannableString);
                // Makes the link clickable.
                textSubtitle.setMovementMethod(new LinkMovementMethod());
            }
        } else {
            setUpgradeDialogVisible(false);
        }
    }

    /**
     * The mask and the dialog layout are toggled together, each only when present in the layout.
     */
    private void setUpgradeDialogVisible(boolean visible) {
        View view = this.findViewById(R.id.layoutPopupMask);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }
        view = this.findViewById(R.id.layoutUpgrade);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE
                    : View.GONE);
        }
        // Hiding clears both button listeners, so a click can no longer post to a Handler or URL
        // from an earlier callback.
        if (!visible) {
            this.findViewById(R.id.btnDialogCancel).setOnClickListener(null);
            this.findViewById(R.id.btnDialogOK).setOnClickListener(null);
        }
    }

    private void setupTabs() {
        tabBar = (RelativeLayout) findViewById(R.id.tab_bar);
        tabGroup = (RadioGroup) findViewById(R.id.radio_group_tab);
        // The badge first shows the DataManager's cached list, before any unread event arrives.
        List<Notification> notifications = getDataManager().getNotifications();
        updateUnreadBadge(notifications);
        viewPager = (NoScrollViewPager) findViewById(R.id.pager);
        viewPager.setNoScroll(false);
        // A limit of 2 with three pages keeps every page alive, since from any page the other two
        // are within two positions.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(this);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // This tab-to-page mapping is mirrored in onPageSelected; changing one without the
                // other would check the wrong tab.
                switch (checkedId) {
                    case R.id.tab_home:
                        viewPager.setCurrentItem(0, true);
                        break;
                    case R.id.tab_messages:
                        viewPager.setCurrentItem(1, true);
                        break;
                    case R.id.tab_user:
                        viewPager.setCurrentItem(2, true);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void finish() {
        // Both finish and onDestroy unregister; the null check in unregisterDownloadReceiver makes
        // the second call do nothing.
        unregisterDownloadReceiver();
        super.finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves the messages tab when it was opened through onClickOpenMessages; only
        // after that does the two-press exit apply.
        if (messagesTabSelected && tabGroup.getCheckedRadioButtonId() == R.id.tab_messages) {
            tabGroup.check(R.id.tab_home);
        } else {
            long currentTime = System.currentTimeMillis();
            // For example, a press at 10000 ms shows the toast and records 10000; a press at 11500
            // ms (1500 apart) exits, while one at 12500 ms shows the toast again.
            if (currentTime - lastBackPressTime >= 2000) {
                ToastUtils.showLong(this, this.getString(R.string.press_back_to_exit));
                lastBackPressTime = currentTime;
            } else {
                super.onBackPressed();
            }
        }
    }

    public void onClickAboutApp(View view) {
        AboutActivity.start(this);
    }

    public void onClickChangePassword(View view) {
        UserPasswordActivity.start(this);
    }

    public void onClickCheckUpgrade(View view) {
        checkUpgrade(true, true);
    }

    public void onClickDismissDialog(View view) {
        setUpgradeDialogVisible(false);
    }

    public void onClickHelp(View view) {
        HelpActivity.start(this);
    }

    public void onClickOpenMessages(View view) {
        tabGroup.check(R.id.tab_messages);
        // Checking the tab moves the pager through the group's listener; the flag then makes back
        // return to the home tab.
        messagesTabSelected = true;
    }

    public void onClickOpenSurveys(View view) {

        SurveyListActivity.start(this);

    }

    public void onClickOpenUserProfile(View view) {
        UserProfileActivity.start(this);
    }


    public void onClickSignOut(View view) {
        // Logging out is delegated to the application object, passing this activity.
        getMainApp().logout(this);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean showSplash = this.getIntent().getBooleanExtra("show_splash", false);
        // Same splash handling as the login screen: the content stays hidden for 1000 ms while
        // SplashActivity opens above it.
        if (showSplash) {
            final View contentView =
                    findViewById(android.R.id.content);
            contentView.setAlpha(0);
            contentView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    contentView.setAlpha(1);
                }
            }, 1000);
            SplashActivity.start(this);
        }
        this.setContentView(R.layout.activity_main);
        //初始化界面参数
        setupTabs();
        try {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        viewPager.getCurrentItem();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 1000);
        } catch (Exception e) {
            getDataManager().setAutoLoad(false);
            if (savedInstanceState == null) {
                this.checkUpgrade(true, false);
            }
        }

    }


    @Override
    public void onEvent(NetworkRestoredEvent event) {
        // Restored connectivity triggers a background check with no forced dialog and no
        // up-to-date alert.
        this.checkUpgrade(false, false);
    }

    /**
     * A read event carries no list, so the badge is rebuilt from the DataManager's cache; the
     * unread event below brings its own list.
     */
    public void onEvent(NotificationReadEvent event) {
        List<Notification> notifications = getDataManager().getNotifications();
        updateUnreadBadge(notifications);
    }

    public void onEventMainThread(UnreadNotificationsEvent event) {
        updateUnreadBadge(event.getNotifications());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed so it has no effect on this screen.
        if (keyCode == KeyEvent.KEYCODE_MENU) return true;
        else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Keeps the radio group in step with swipes; selecting page 1 leaves messagesTabSelected as it
     * was, while pages 0 and 2 clear it.
     */
    @Override
    public void onPageSelected(final int position) {
        if (tabGroup != null) {
            int checkedId = R.id.tab_home;
            if (position == 1) {
                checkedId = R.id.tab_messages;
            } else if (position == 2) {
                checkedId = R.id.tab_user;
                messagesTabSelected = false;
            } else {
                messagesTabSelected = false;
            }
            tabGroup.check(checkedId);
        }
        switch (position) {
            case 1:
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BaseFragment fragment = (BaseFragment) findPageFragment(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 600);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 1:
                // Request code 1 comes only from the upgrade OK button; once permission is
                // granted, a user-visible check runs again so the user can confirm the download.
                if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                    this.checkUpgrade(true, true);
                } else {
                    MainActivity.this.showMessage(MainActivity.this.getString(R.string.hint_upgrade_permission_required));
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The current user is refreshed on every resume.
        getUserManager().refreshMe();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Every start runs a background upgrade check.
        this.checkUpgrade(false, false);
    }

    @Override
    protected void onDestroy() {
        this.unregisterDownloadReceiver();
        super.onDestroy();
    }

    protected void unregisterDownloadReceiver() {
        if (downloadReceiver != null) {
            this.unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    /**
     * Supplies a fixed three pages; FragmentPagerAdapter calls getItem only when no fragment
     * already exists under the tag that findPageFragment rebuilds, so each page's fragment is
     * normally created once.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 3;
        }

        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment;
            switch (position) {
                case 0:
                    fragment = new HomeFragment();
                    break;
                case 1:
                    fragment = new MessagesFragment();
                    break;
                case 2:
                    fragment = new UserTitleFragment();
                    break;
                default:
                    // Cannot be reached while getCount returns 3; any other position gets a home
                    // fragment.
                    fragment = new HomeFragment();
                    break;
            }
            return fragment;
        }
    }
}
