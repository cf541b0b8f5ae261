/*
 * Runs the login screen: on first creation it records the saved app version code and may pass a
 * downloaded upgrade package to the installer, sends an already logged-in user straight on, and
 * otherwise collects a username and password. attemptLogin validates the fields and login runs
 * AuthenticateUserCall through the task manager. A successful reply only sets awaitingUserInfo,
 * and navigation waits for the MainUserUpdatedEvent delivered through onEventMainThread, while a
 * failed GetMeResult takes the progress dialog down. The static launching flag keeps start from
 * opening a second login screen until onDestroy clears it.
 */
package com.dorlenia.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;
import com.zenrobex.android.common.utility.AppUpgrader;
import com.dorlenia.android.activity.base.BaseActivity;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.android.util.ToastUtils;
import com.dorlenia.android.webservice.ResponseStatus;
import com.dorlenia.android.webservice.calls.AuthenticateUserCall;
import com.dorlenia.android.webservice.calls.AuthenticateUserResponseHolder;
import com.dorlenia.android.webservice.calls.GetMeCall;
import com.dorlenia.teachers.R;

public class LandingActivity extends BaseActivity {

    /**
     * Static, so it is shared by every caller of start; it is true from the moment start launches
     * an instance until that instance's onDestroy runs.
     */
    public static boolean launching = false;
    private EditText usernameField;
    private EditText passwordField;
    private Button loginButton;
    /**
     * Set only once authentication succeeds, so the MainUserUpdatedEvent handler acts only for a
     * login made on this screen; it is cleared before navigating so a second event is ignored.
     */
    private boolean awaitingUserInfo;
    private View.OnClickListener loginClickListener;

    public LandingActivity() {
        this.awaitingUserInfo = false;
        this.loginClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LandingActivity.this.attemptLogin();
            }
        };
        this.finishOnExpired = false;
        // The login flow ends only in the onEventMainThread handlers below, so they must keep
        // being delivered.
        this.eventBusEnabled = true;
        this.retryEnabled = true;
        this.transitionAnimated = false;
        this.setBackEnabled(false);
    }

    public static void start(Context context) {
        // While a login screen is pending or shown, further calls do nothing, so logout paths can
        // call this repeatedly.
        if (LandingActivity.launching) return;
        LandingActivity.launching = true;
        Intent intent = new Intent(context, LandingActivity.class);
        if (!(context instanceof Activity)) {
            // Started from the application context, as logout does without an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private void login(String usernameText, String passwordText) {
        AndroidUtils.hideKeyboard(this.passwordField);
        // The progress dialog stays up after a successful reply; it is dismissed on a failed reply
        // here, in the GetMeResult handler, or by finish.
        this.showProgress(R.string.login_progress_sign_in, false);
        TaskManager taskManager = this.getTaskManager();
        AuthenticateUserCall loginCall = new AuthenticateUserCall(usernameText, passwordText);
        TaskListener<AuthenticateUserCall, AuthenticateUserResponseHolder> loginListener = new TaskListener<AuthenticateUserCall, AuthenticateUserResponseHolder>() {
            @Override
            public <E extends TaskResult<AuthenticateUserCall, AuthenticateUserResponseHolder>> void onTaskEvent(E result) {
                // Two failure levels: a task status other than SUCCESS means the call itself
                // failed and shows the network error, while a SUCCESS status with a non-success
                // error code shows the server's error through showError.
                if (result.getStatus() == TaskStatus.SUCCESS) {
                    AuthenticateUserResponseHolder loadedResponse = result.getValue();
                    if (loadedResponse.getAuthenticateUserResponse().getErrorCode() == ResponseStatus.SUCCESS.getCode()) {
                        // No navigation happens here; the flag lets the next MainUserUpdatedEvent
                        // move on. The saved login id is read from the field at reply time, not
                        // from the submitted text.
                        LandingActivity.this.awaitingUserInfo = true;
                        LandingActivity.this.systemPreferences.setSavedLoginId(LandingActivity.this.usernameField.getText().toString());
                    } else {
                        LandingActivity.this.dismissProgress();
                        LandingActivity.this.showError(loadedResponse
                                .getAuthenticateUserResponse());
                    }
                } else {
                    LandingActivity.this.dismissProgress();
                    LandingActivity.this.showMessage(LandingActivity.this
                            .getString(R.string.error_unknown_network));
                }
            }

            // Intermediate task events are ignored; only the final result above matters.
            @Override
            public <E extends TaskEvent<AuthenticateUserCall, AuthenticateUserResponseHolder>> void onTaskEvent(E event) {

            }
        };
        loginCall.addListener(loginListener);
        taskManager.execute(loginCall);
    }

    private void attemptLogin() {
        String usernameText = this.usernameField.getText().toString();
        String passwordText = this.passwordField.getText().toString();
        boolean canLogin = false;
        // The username is checked first, so with both fields empty only the username warning shows
        // and no call is made.
        if (TextUtils.isEmpty(usernameText)) {
            showMessage(this.getString(R.string.warning_username_empty));
        } else if (TextUtils.isEmpty(passwordText)) {
            showMessage(this.getString(R.string.warning_password_empty));
        } else {
            canLogin = true;
        }
        if (canLogin) {
            this.login(usernameText, passwordText);
        }
    }

    @Override
    public void finish() {
        // Successful navigation finishes this screen while the progress dialog may still be up, so
        // it is dismissed before the activity goes.
        this.dismissProgress();
        super.finish();
    }

    public void onClickResetPassword(View view) {
        ResetPasswordActivity.start(this);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        int lastUpgraded;
        // Version bookkeeping runs only on a fresh start, not when the activity is recreated from
        // saved state.
        if (bundle == null) {
            lastUpgraded = this.systemPreferences.getSavedAppVersionCode(-1);
            // The saved code defaults to -1 when none was stored. For example, a saved 19 or -1
            // gives true, and a saved 20 gives false.
            boolean hintUpgrade = 20 > lastUpgraded;
            Intent intent = this.getIntent();
            boolean alreadyHandledPackage = false;
            // Matches a VIEW intent carrying the upgrade package MIME type and a data URI;
            // MainActivity passes the same MIME type to AppUpgrader.checkForUpdate.
            if ("android.intent.action.VIEW".equals(intent.getAction()) && "application/com.dorlenia.teachers.upgradepackage".equals(intent.getType()) && intent.getData() != null) {
                alreadyHandledPackage = true;
            }
            if (alreadyHandledPackage) {
                AppUpgrader.markDownloadedVersion(this);
                // With the saved code below 20, the package is not installed: 20 is stored and a
                // toast is shown. Otherwise the package URI goes to installApk.
                if (hintUpgrade) {
                    this.systemPreferences.setSavedAppVersionCode(20);
                    ToastUtils.showLong(this, this.getString(R.string.hint_just_upgraded_from_notification));
                } else {
                    // When the installer takes the package, this screen finishes and skips the
                    // login checks; otherwise a toast is shown and the normal flow continues.
                    if (AppUpgrader.installApk(this, intent.getData())) {
                        finish();
                        return;
                    } else {
                        Toast.makeText(this, "亲，下载的程序安装包不完整，请尝试重新下载。", Toast.LENGTH_LONG).show();
                    }
                }
            } else if (hintUpgrade) {
                this.systemPreferences.setSavedAppVersionCode(20);
                // The lastUpgraded > 0 test excludes the -1 default, so a first install stores 20
                // silently, while a saved code of, say, 15 also shows the just-upgraded hint.
                if (lastUpgraded > 0) {
                    ToastUtils.showLong(this, this.getString(R.string.hint_just_upgraded));
                }
            }
        }
        // A logged-in user never sees the form: they go either to password initialisation or to
        // the main screen, and this activity finishes before any layout is set.
        if (this.getUserManager().isLoggedIn()) {
            if (this.getUserManager().hasToChangePassword()) {
                UserPasswordActivity.startInitPassword(this);
            } else {
                MainActivity.startWithSplash(this, this.getForegroundMonitor().isFirstRun());
            }
            this.finish();
            return;
        }
        // On first run the content is hidden for 1000 ms while SplashActivity opens above it, then
        // shown again.
        if (this.getForegroundMonitor().isFirstRun()) {
            final View cv = this.findViewById(android.R.id.content);
            cv.setAlpha(0);
            cv.postDelayed(new Runnable() {
                @Override
                public void run() {
                    cv.setAlpha(1);
                }
            }, 1000L);
            SplashActivity.start(this);
        }
        this.setContentView(R.layout.activity_landing);
        this.usernameField = (EditText) this.findViewById(R.id.username);
        this.passwordField = (EditText) this.findViewById(R.id.password);
        this.loginButton = (Button) this.findViewById(R.id.login);
        // The last saved login id is filled in only when the field is empty, and the cursor is
        // placed after it.
        if (this.usernameField.getText().length() == 0) {
            this.usernameField.setText(this.systemPreferences.getSavedLoginId());
        }
        this.usernameField.setSelection(this.usernameField.getText().length());
        this.loginButton.setOnClickListener(this.loginClickListener);
        this.passwordField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's submit action on the password field runs the same validation as
                // the button and consumes the event; other actions fall through.
                if (AndroidUtils.isSubmitKey(actionId, event)) {
                    LandingActivity.this.attemptLogin();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clearing the flag here is the only thing that lets start launch the login screen again.
        LandingActivity.launching = false;
        super.onDestroy();
    }

    public void onEventMainThread(MainUserUpdatedEvent event) {
        // Updates that arrive without a login started here, such as background profile refreshes,
        // are ignored.
        if (!this.awaitingUserInfo) return;
        this.awaitingUserInfo = false;
        if (event.getMainUser().isHasToChangePassword()) {
            UserPasswordActivity.startInitPassword(this);
        } else {
            MainActivity.start(this);
        }
        finish();
    }

    public void onEventMainThread(GetMeCall.GetMeResult event) {
        // Only a failed fetch is handled; on success, navigation is left to the
        // MainUserUpdatedEvent handler.
        if (event.getStatus() != TaskStatus.SUCCESS) {
            this.dismissProgress();
            this.showMessage("获取用户信息出现意外，请稍后重试");
        }
    }
}
