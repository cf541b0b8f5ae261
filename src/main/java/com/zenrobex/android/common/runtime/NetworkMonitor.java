/*
 * The cached connection state is taken when the receiver is built, so only changes after that post
 * events. Each broadcast is compared with the cached value, which is updated before posting.
 * Events go to the default EventBus and reach whatever subscribers are registered there.
 */
package com.zenrobex.android.common.runtime;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;

import com.zenrobex.android.common.AndroidUtils;
import com.zenrobex.android.common.event.NetworkLostEvent;
import com.zenrobex.android.common.event.NetworkRestoredEvent;

import de.greenrobot.event.EventBus;

/**
 * Receives the connectivity broadcast and posts NetworkLostEvent when the active network goes away
 * and NetworkRestoredEvent when it comes back. A broadcast that changes neither posts nothing.
 */
public class NetworkMonitor extends BroadcastReceiver {

  private boolean connected;

  public NetworkMonitor(Context context) {
    connected = isConnected(context);
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    boolean now = isConnected(context);
    if (now != connected) {
      // Updating first means two broadcasts reporting the same state post only once.
      connected = now;
      EventBus.getDefault().post(now ? new NetworkRestoredEvent() : new NetworkLostEvent());
    }
  }

  private static boolean isConnected(Context context) {
    NetworkInfo network = AndroidUtils.getActiveNetwork(context);
    // No active network counts as disconnected.
    return network != null && network.isConnected();
  }
}
