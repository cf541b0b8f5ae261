/*
 * Lazily created singleton that wires together the shared config, host table, pending list,
 * network monitor and stats, plus its own RequestExecutor. removeHost forwards hosts that are not
 * excluded to HostTable.removeFromOrigin.
 */
package com.selrenix;

import android.content.Context;

import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class HttpDnsService
{
    private static final class ServiceHolder
    {
        static HttpDnsService instance;

        static 
        {
            instance = new HttpDnsService();
        }
    }


    private HostTable hostTable;
    private PendingRequests pendingRequests;
    private HttpDnsConfig config;
    private RequestExecutor executor;
    QueryStats stats;
    private NetworkMonitor networkMonitor;
    private final ReadWriteLock lock = new ReentrantReadWriteLock();
    private Context context;

    private HttpDnsService()
    {
        // Logging is initialized before any later step that may log, such as addHost.
        HttpDnsLog.init();
        config = HttpDnsConfig.getInstance();
        hostTable = HostTable.HostTableHolder.instance;
        pendingRequests = PendingRequests.ListHolder.instance;
        networkMonitor = NetworkMonitor.ReceiverHolder.instance;
        executor = new RequestExecutor();
        stats = QueryStats.ResultHolder.instance;
        // Runs last, after every field is set, and may add a host to the table.
        HttpDnsConfig.reportIfSampled();
    }

    public static HttpDnsService getInstance()
    {
        return ServiceHolder.instance;
    }

    public final void removeHost(String host)
    {
        if(!HostUtils.isExcluded(host))
            hostTable.removeFromOrigin(host);
    }

}
