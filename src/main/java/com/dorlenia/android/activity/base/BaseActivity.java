/*
 * Shared base for the app's activities. onCreate injects managers from the application's object
 * graph, loads the user, may restore the session, and sends a user who is not logged in to the
 * landing screen when back is enabled. setContentView installs the custom title bar and routes its
 * clicks to onTitleBarClick, and showTitleBar later fills in its title and right button. Task
 * results on the main thread are checked for two session error codes, which raise a single choice
 * dialog guarded by a flag on the application. Slide transitions run on entry and are mirrored in
 * finish.
 */
package com.dorlenia.android.activity.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.LandingActivity;
import com.dorlenia.android.activity.NotificationActivity;
import com.dorlenia.android.activity.SurveyActivity;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.entity.Survey;
import com.dorlenia.android.event.SignoutEvent;
import com.dorlenia.android.manager.AuthManager;
import com.dorlenia.android.manager.ConfigManager;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.manager.SystemPreferences;
import com.dorlenia.android.manager.UserPreferences;
import com.dorlenia.android.webservice.ErrorCode;
import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.dorlenia.teachers.R;

import javax.inject.Inject;

public abstract class BaseActivity extends com.zenrobex.android.common.activity.BaseActivity implements AppHost, Refreshable {
    private View titleView;
    private GestureDetectorCompat gestureDetector;

    /**
     * Injected in onCreate before super.onCreate; read through getUserManager, which loads the
     * user first if needed.
     */
    @Inject AuthManager userManager;
    @Inject NotificationCenter dataManager;
    @Inject TaskManager taskManager;
    @Inject ConfigManager configManager;
    @Inject protected SystemPreferences systemPreferences;
    @Inject protected UserPreferences userPreferences;

    /**
     * Layout that setContentView installs as the action bar custom view; a value of 0 or less
     * skips that setup.
     */
    protected int titleBarLayoutId = R.layout.app_title_bar;
    /**
     * When true, entry uses a right-to-left slide and finish uses the mirrored left-to-right
     * slide.
     */
    protected boolean transitionAnimated = true;

    /**
     * Guards the keyboard-dismiss logic in dispatchTouchEvent; starts false.
     */
    private boolean keyboardDismissEnabled = false;
    /**
     * Pixel heights measured at the end of onCreate. dispatchTouchEvent ignores touches whose raw
     * Y falls within their sum, so taps on the status and action bars do not dismiss the keyboard.
     */
    private int actionBarHeight;
    private int statusBarHeight;

    /**
     * Called from setupBackButton; it keeps the title view and routes title bar taps to
     * onTitleBarClick.
     */
    private void initTitleBar() {
        titleView = findViewById(R.id.title);
        View titleBar = findViewById(R.id.title_bar);
        if (titleBar != null) {
            titleBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any Throwable from onTitleBarClick is swallowed so an overriding subclass
                    // cannot crash the click.
                    try {
                        onTitleBarClick();
                    } catch (Throwable e) {
                    }
                }
            });
        }
    }

    private void ensureUserLoaded() {
        if (getUserManager().getUser() != null) {
        }
    }

    private int getActionBarHeight() {
        // Resolves the theme's actionBarSize attribute into pixels and falls back to 0 when the
        // theme does not define it; the TypedArray is recycled right after reading.
        TypedArray actionbarSizeTypedArray = getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
        int height = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();

        return height;
    }

    private int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's status_bar_height dimension by name; getIdentifier returns 0
        // when no such resource exists, which leaves the height at 0.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    /**
     * Hook for subclasses, run when the title bar is tapped; does nothing by default.
     */
    public void onTitleBarClick() {}

    public void openNotification(Notification notification) {
        NotificationActivity.start(this, notification);
    }

    public void openSurvey(Survey survey) {
        SurveyActivity.start(this, survey);
    }

    /**
     * Shows the response's error message. A fixed Chinese prompt is added in front only for
     * illegal-parameter errors longer than 100 characters. For example, a 150-character message
     * with that code gets the prefix, while an 80-character one, or a message with any other code,
     * is shown as is.
     */
    public void showError(ResponseParametersBase response) {
        String msg = response.getErrorMessage();
        if (response.getErrorCode() == ErrorCode.ERROR_ILLEGAL_PARAMETER.getCode()) {
            if (msg.length() > 100) {
                msg = "输入内容的格式有误，请重新试试？" + response.getErrorMessage();
            }
        }
        showMessage(msg);
    }

    /**
     * Sets the activity title. Only if the action bar has a custom view containing a TextView with
     * id title does it copy the title there and configure the right button. An empty message hides
     * the button with INVISIBLE so it keeps its space; otherwise the button shows the text, and a
     * null listener leaves any earlier listener in place.
     */
    public void showTitleBar(String title, String mesage, View.OnClickListener listener) {
        setTitle(title);

        android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        View view = null;
        if (actionBar != null) {
            view = actionBar.getCustomView();
        }

        if (view == null || view.findViewById(R.id.title) == null) return;

        View titleView = view.findViewById(R.id.title);
        if(titleView == null || !(titleView instanceof TextView)) return;
        ((TextView)titleView).setText(title);

        View rightButton = view.findViewById(R.id.title_bar_button);
        if (rightButton instanceof Button) {
            Button button = (Button) rightButton;
            if (TextUtils.isEmpty(mesage)) {
                button.setVisibility(View.INVISIBLE);
            } else {
                button.setText(mesage);
                button.setVisibility(View.VISIBLE);

                if (listener != null) {
                    button.setOnClickListener(listener);
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is read before dispatch so v is the view that was focused when the touch arrived;
        // w, read after dispatch, is the view whose bounds are tested.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);

        if (keyboardDismissEnabled
                && v instanceof EditText
                && ev.getRawY() > (statusBarHeight + actionBarHeight)) { // make sure not to dismiss on action bar clicks
            View w = getCurrentFocus();
            int scrcoords[] = new int[2];

            if (w != null) {
                w.getLocationOnScreen(scrcoords);
                // Converts the raw screen point into w's parent coordinates. With w on screen at x
                // 100, left 20 and a raw x of 50, x is 50 + 20 - 100 = -30, which lies left of w,
                // so on ACTION_UP the keyboard is hidden.
                float x = ev.getRawX() + w.getLeft() - scrcoords[0];
                float y = ev.getRawY() + w.getTop() - scrcoords[1];

                if (ev.getAction() == MotionEvent.ACTION_UP && (x < w.getLeft() || x >= w.getRight() || y < w.getTop() || y > w.getBottom())) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (getWindow() != null && getWindow().getCurrentFocus() != null) {
                        imm.hideSoftInputFromWindow(getWindow().getCurrentFocus().getWindowToken(), 0);
                    }
                }
            }
        }

        // The detector only observes the event; its result is ignored and the value from the
        // normal dispatch is returned.
        if (gestureDetector != null) {
            gestureDetector.onTouchEvent(ev);
        }

        return ret;
    }

    @Override
    protected int getBackButtonId() {
        return R.id.up;
    }

    @Override
    protected int getBackButtonFallbackId() {
        return R.id.btn_back;
    }

    @Override
    public void finish() {
        super.finish();
        // Applied after super.finish so the closing animation mirrors the entry slide set in
        // onCreate.
        if (transitionAnimated) {
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
    }

    @Override
    protected CharSequence getAlertTitle() {
        return getText(R.string.general_alert_title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void showShortToast(CharSequence message) {
        showToast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Hides the given view with GONE, so it no longer takes layout space.
     */
    public void onClickDismissSelf(View v) {
        v.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate, so the injected managers are already set while the
        // base class's creation steps run.
        getMainApp().getObjectGraph().inject(this);

        super.onCreate(savedInstanceState);

        if (!userManager.isLoaded()) {
            userManager.load();
        }

        // retryEnabled comes from the superclass. The restore block runs only when
        // compareAndSetSessionRestored(false, true) returns true. A logged-in user's session is
        // then restored, otherwise application resources are released, and the configuration is
        // refreshed either way.
        if (retryEnabled) {
            taskManager.attach(this);

            if (getMainApp().compareAndSetSessionRestored(false, true)) {
                if (userManager.isLoggedIn()) {
                    userManager.restoreSession();
                } else {
                    getMainApp().releaseResources();
                }
                configManager.refresh();
                ensureUserLoaded();
                if (savedInstanceState != null) {
                    getClass().getSimpleName();
                }
            }
        }

        // A back-enabled activity opened without a login starts the landing screen and finishes at
        // once. The early return skips the entry animation and the bar measurements, leaving both
        // heights at 0.
        if (this.isBackEnabled() && !getUserManager().isLoggedIn()) {
            // Not logged in.
            LandingActivity.start(this);
            finish();
            return;
        }

        if (transitionAnimated) {
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

        statusBarHeight = getStatusBarHeight();
        actionBarHeight = getActionBarHeight();
    }

    @Override
    protected void onDestroy() {
        // Releases the task manager that onCreate attaches when retryEnabled is set.
        super.onDestroy();

        taskManager.release();
    }

    /**
     * Bus handler for sign-out; it finishes only back-enabled activities whose canFinishOnSignout
     * returns true.
     */
    public void onEvent(SignoutEvent event) {
        if (backEnabled && canFinishOnSignout()) {
            finish();
        }
    }

    public void onEventMainThread(final TaskResult result) {
        // Ignores results while the activity is not resumed and any result whose status is not
        // SUCCESS, so failed tasks do not raise the session dialog.
        if (!isActivityResumed() || result.getStatus() != TaskStatus.SUCCESS) return;

        Object value = result.getValue();
        if(value instanceof ResponseHolder) {
            ResponseHolder holder = (ResponseHolder) value;
            int errorCode = holder.getResponse().getErrorCode();
            // These two codes are handled only for SimpleResponseLoader tasks and only when no
            // session dialog is shown yet. 201024 offers to continue or switch account. 201006
            // offers to log in again or switch account. Cancelling either dialog clears the shown
            // flag again.
            if ((errorCode == 201006 || errorCode == 201024)
                    && result.getTask() instanceof SimpleResponseLoader) {
                // Moving the application flag from false to true claims the dialog, so further
                // results show nothing while the flag stays set. The logout and relogin buttons
                // hand this activity to the application and do not clear the flag here.
                if (getMainApp().compareAndSetSessionDialogShown(false, true)) {
                    String title = getApplicationContext().getString(R.string.general_alert_title);
                    String msg = holder.getResponse().getErrorMessage();
                    if (errorCode == 201024) {
                        // The first button only dismisses the dialog and clears the flag, so a
                        // later response can show the dialog again.
                        showChoiceDialog(title, msg, "好的", "换一个账号", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getMainApp().compareAndSetSessionDialogShown(true, false);
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getMainApp().logout(BaseActivity.this);
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                                getMainApp().compareAndSetSessionDialogShown(true, false);
                            }
                        });
                    } else {
                    showChoiceDialog(title, msg, "重新登录", "换一个账号", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getMainApp().relogin(BaseActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            getMainApp().logout(BaseActivity.this);
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            getMainApp().compareAndSetSessionDialogShown(true, false);
                        }
                    });
                    }
                }
            }
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu key releases go to handleMenuKey first; the event is consumed only when it returns
        // true, otherwise normal handling runs.
        if ((keyCode == KeyEvent.KEYCODE_MENU)) {
            boolean handled = handleMenuKey();
            if (handled) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (retryEnabled) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (retryEnabled) {
        }
    }

    @Override
    protected void setupBackButton() {
        super.setupBackButton();

        // Runs after the superclass back-button setup so the title bar click is wired as well.
        initTitleBar();
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    @Override
    public void setContentView(int layoutResID) {
        // Order matters: the layout is set first, then the custom action bar layout when
        // titleBarLayoutId is positive, and only then setupBackButton, so its view lookups run
        // once the title bar is in place.
        super.setContentView(layoutResID);

        if (titleBarLayoutId > 0) {
            AndroidUtils.setupActionBar(getSupportActionBar(), titleBarLayoutId);
        }

        setupBackButton();
    }

    public AuthManager getUserManager() {
        // Loads the user on demand and logs an error, because the caller reached the manager
        // before it was loaded.
        if (!userManager.isLoaded()) {
            Log.e(getClass().getSimpleName(), "mainUserManager has not been initialized before using ----------------------------------------");
            userManager.load();
        }
        return this.userManager;
    }

    public NotificationCenter getDataManager() {
        // Initializes the notification center lazily on first access.
        if (!dataManager.isInitialized()) {
            dataManager.init();
        }
        return this.dataManager;
    }

    @Override
    public MainApplication getMainApp() {
        // The cast requires the application object to be a MainApplication.
        return (MainApplication) getApplication();
    }

    /**
     * Subclasses return true to consume the menu key in onKeyUp; the default is false.
     */
    public boolean handleMenuKey() {
        return false;
    }

    /**
     * Subclasses return false to stay open when a sign-out event arrives.
     */
    protected boolean canFinishOnSignout() {
        return true;
    }
}
