/*
 * Lazily created singleton holding a context, a receiver and the current network type; the
 * constructor sets only networkType, to HTTPDNS_CONNECTNOTYPE.
 */
package com.selrenix;

import android.content.BroadcastReceiver;
import android.content.Context;

public final class NetworkMonitor
{
    static final class ReceiverHolder
    {
        static NetworkMonitor instance;

        static 
        {
            instance = new NetworkMonitor();
        }
    }


    private Context context;
    private BroadcastReceiver receiver;
    private NetworkType networkType;

    private NetworkMonitor()
    {
        networkType = NetworkType.HTTPDNS_CONNECTNOTYPE;
    }

}
