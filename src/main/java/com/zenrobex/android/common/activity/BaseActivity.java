/*
 * Base activity giving subclasses dialog, progress and toast helpers, a back-button hookup, and
 * lifecycle wiring to the event bus and the foreground monitor. onCreate finishes at once when
 * finishOnExpired holds and the stored expiry flag is set; otherwise, if eventBusEnabled, it
 * registers with the default EventBus. On that bus, network events reach onNetworkLost and
 * onNetworkRestored, and an expiry event finishes the activity. Both flags are read in onCreate,
 * so subclasses must set them before calling super.onCreate. onStart and onStop feed the injected
 * AppForegroundMonitor, and onPause drops the progress dialog so the next showProgress builds a
 * new one.
 */
package com.zenrobex.android.common.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.zenrobex.android.common.event.AppExpiredEvent;
import com.zenrobex.android.common.event.NetworkLostEvent;
import com.zenrobex.android.common.event.NetworkRestoredEvent;
import com.zenrobex.android.common.runtime.AppForegroundMonitor;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public abstract class BaseActivity extends AppCompatActivity {

  protected boolean backEnabled = true;

  private boolean pendingExit = true;
  private boolean resumed;

  protected boolean retryEnabled = true;
  protected boolean eventBusEnabled = true;
  protected boolean finishOnExpired = true;

  /**
   * Reused by showProgress across calls and set to null in onPause, so the next showProgress
   * creates a new dialog that takes the cancelable flag of that call.
   */
  protected ProgressDialog progressDialog = null;

  /**
   * onStart and onStop call foregroundMonitor directly, so injection must have filled it before
   * the activity starts.
   */
  @Inject protected AppForegroundMonitor foregroundMonitor;
  @Inject protected SharedPreferences preferences;

  /**
   * A non-null dialog is reused with only its message replaced, so cancelable takes effect only
   * when a new dialog is made; callers keep the returned dialog for the next call.
   */
  public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog,
      int msgId, boolean cancelable) {

    if (dialog == null) {
      dialog = new ProgressDialog(activity);
      dialog.setCancelable(cancelable);
    }
    dialog.setMessage(activity.getResources().getString(msgId));
    if (!dialog.isShowing())
      presentDialog(activity, dialog);
    return dialog;
  }

  public static void presentDialog(Activity activity, Dialog dialog) {
    if (dialog != null && !activity.isFinishing()) {
      dialog.show();
    }
  }

  public static void showAlertDialog(final Activity activity, final CharSequence message,
      final CharSequence title, final DialogInterface.OnClickListener okListener,
      final boolean cancelable) {

    // The dialog is built in a Runnable posted to the decor view, so it runs later on the UI
    // thread and this method can be called from any thread.
    activity.getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, okListener);
        builder.setCancelable(cancelable);

        presentDialog(activity, builder.create());
      }
    });
  }

  /**
   * cancel also fires the dialog's cancel listener if one is set; a null or hidden dialog is
   * ignored.
   */
  public static void dismissProgressDialog(ProgressDialog dialog) {
    if (dialog != null && dialog.isShowing())
      dialog.cancel();
  }

  public static EventBus getEventBus() {
    return EventBus.getDefault();
  }

  protected void setupBackButton() {
    attachBackButtonListener();
  }

  /**
   * Searches the action bar's custom view first by the primary id and then by the fallback id,
   * then the activity layout in the same order. The first match gets the click listener; if
   * nothing matches, no listener is attached.
   */
  private void attachBackButtonListener() {

    View view = null;
    if (getSupportActionBar() != null) {
      View custom = getSupportActionBar().getCustomView();
      if (custom != null) {
        view = custom.findViewById(getBackButtonId());
        if (view == null) view = custom.findViewById(getBackButtonFallbackId());
      }
    }
    if (view == null) {
      view = findViewById(getBackButtonId());
    }
    if (view == null) {
      view = findViewById(getBackButtonFallbackId());
    }
    if (view != null) {
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // If onBackPressed throws, the activity is finished instead, so the button still closes
          // the screen.
          try {
            onBackPressed();
          } catch (Throwable throwable) {
            finish();
          }
        }
      });
    }
  }

  protected abstract int getBackButtonId();

  protected abstract int getBackButtonFallbackId();

  protected abstract CharSequence getAlertTitle();

  public boolean isBackEnabled() {
    return backEnabled;
  }

  public boolean isActivityResumed() {
    return resumed;
  }

  public AppForegroundMonitor getForegroundMonitor() {
    return foregroundMonitor;
  }

  public void onNetworkLost() {}

  public void onNetworkRestored() {}

  public void showMessage(CharSequence message) {
    showAlertDialog(this, message, getAlertTitle(), null, true);
  }

  public void showToast(CharSequence message, int duration) {
    Toast.makeText(this, message, duration).show();
  }

  public void setBackEnabled(boolean enabled) {
    backEnabled = enabled;
  }

  public void showLongToast(CharSequence message) {
    showToast(message, Toast.LENGTH_LONG);
  }

  public void showChoiceDialog(final String title, final String message, final String positive,
      final String negative, final DialogInterface.OnClickListener onPositive,
      final DialogInterface.OnClickListener onNegative,
      final DialogInterface.OnCancelListener onCancel) {

    getWindow().getDecorView().post(new Runnable() {
      @Override
      public void run() {

        AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);

        // The title is set only when it is not null, empty or whitespace; a blank title gives a
        // dialog with no title.
        if (org.apache.commons.lang3.StringUtils.isNotBlank(title)) builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positive, onPositive);
        builder.setNegativeButton(negative, onNegative);
        builder.setOnCancelListener(onCancel);

        builder.create().show();
      }
    });
  }

  public void showConfirmDialog(int titleResId, int messageResId,
      DialogInterface.OnClickListener listener) {

    // Not cancelable, so the dialog closes through OK, which also runs the listener.
    showAlertDialog(this, getString(messageResId), getString(titleResId), listener, false);
  }

  public void showProgress(int messageId, boolean cancelable) {
    progressDialog = showProgressDialog(this, progressDialog, messageId, cancelable);
  }

  public void dismissProgress() {
    dismissProgressDialog(progressDialog);
  }

  /**
   * Reads the default shared preferences rather than the injected preferences field; returns false
   * when the key was never written.
   */
  public boolean isAppExpired() {
    return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("app_expired", false);
  }

  public boolean isRetryEnabled() {
    return retryEnabled;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // When finishing for expiry, bus registration is skipped, so no events reach this activity.
    if (finishOnExpired && isAppExpired()) {
      finish();
    } else if (eventBusEnabled) {
      getEventBus().register(this);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (eventBusEnabled) {
      getEventBus().unregister(this);
    }
  }

  /**
   * Plain onEvent handlers run on the posting thread, so overrides of onNetworkLost and
   * onNetworkRestored may run off the UI thread.
   */
  public void onEvent(NetworkLostEvent event) {
    onNetworkLost();
  }

  public void onEvent(NetworkRestoredEvent event) {
    onNetworkRestored();
  }

  public void onEventMainThread(AppExpiredEvent event) {
    if (finishOnExpired) finish();
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
    dismissProgress();
    progressDialog = null;
  }

  @Override
  protected void onRestart() {
    super.onRestart();
  }

  @Override
  protected void onResume() {
    super.onResume();
    resumed = true;
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Each onStart is paired with onAppBackgrounded in onStop, so the monitor's count tracks how
    // many activities are started.
    foregroundMonitor.onAppForegrounded();
  }

  @Override
  protected void onStop() {
    super.onStop();
    foregroundMonitor.onAppBackgrounded();
  }
}
