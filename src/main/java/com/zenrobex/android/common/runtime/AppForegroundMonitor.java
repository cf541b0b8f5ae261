/*
 * Counts started activities to detect when the app as a whole moves between foreground and
 * background, and posts an event on the default EventBus at each transition. onAppForegrounded and
 * onAppBackgrounded must be called in pairs. A count change from 0 to 1 marks entry and a change
 * from 1 to 0 marks exit; the exit event carries the time the foreground period began and the time
 * the background period began. The monitor also holds flags that callers claim through
 * compare-and-set, so exactly one caller wins each change, plus a first-run flag.
 */
package com.zenrobex.android.common.runtime;

import android.util.Log;

import com.zenrobex.android.common.event.MovedToBackgroundEvent;
import com.zenrobex.android.common.event.MovedToForegroundEvent;

import de.greenrobot.event.EventBus;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AppForegroundMonitor {

  private final static String TAG = AppForegroundMonitor.class.getName();

  private AtomicInteger activeCount = new AtomicInteger(0);
  private AtomicBoolean sessionRestored = new AtomicBoolean(false);
  private AtomicBoolean meRequestPending = new AtomicBoolean(false);
  private AtomicBoolean sessionDialogShown = new AtomicBoolean(false);
  private AtomicBoolean visibleFlag = new AtomicBoolean(true);

  private long backgroundSince = System.currentTimeMillis();
  private long foregroundSince = System.currentTimeMillis();

  private boolean firstRunDone;

  @Inject
  public AppForegroundMonitor() {}

  public void onAppBackgrounded() {

    // Example: with two activities started, the count is 2; stopping one leaves 1 and posts
    // nothing, and stopping the second reaches 0 and posts.
    if (activeCount.decrementAndGet() == 0) {
      backgroundSince = System.currentTimeMillis();
      Log.d(TAG, "MovedToBackgroundEvent");
      EventBus.getDefault().post(new MovedToBackgroundEvent(foregroundSince, backgroundSince));
    }
  }

  public boolean compareAndSetSessionRestored(boolean expect, boolean update) {
    return sessionRestored.compareAndSet(expect, update);
  }

  public void onAppForegrounded() {

    if (activeCount.incrementAndGet() == 1) {
      foregroundSince = System.currentTimeMillis();
      Log.d(TAG, "MovedToForegroundEvent");
      EventBus.getDefault().post(new MovedToForegroundEvent());
    }
  }

  public boolean compareAndSetMeRequestPending(boolean expect, boolean update) {
    return meRequestPending.compareAndSet(expect, update);
  }

  public void resetSessionRestored() {
    sessionRestored.set(false);
  }

  public boolean compareAndSetSessionDialogShown(boolean expect, boolean update) {
    return sessionDialogShown.compareAndSet(expect, update);
  }

  /**
   * Returns true on the first call and false on every later call.
   */
  public boolean isFirstRun() {

    boolean firstRun = !firstRunDone;
    firstRunDone = true;

    return firstRun;
  }
}
