/*
 * Owns a single-thread pool with a bounded work queue.
 */
package com.selrenix;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class RequestExecutor
{

    public final int queueCapacity;
    public final int corePoolSize;
    public final int maxPoolSize;
    private ThreadPoolExecutor pool;

    public RequestExecutor()
    {
        queueCapacity = 10;
        corePoolSize = 1;
        maxPoolSize = 1;
        // One thread and at most 10 queued tasks; DiscardPolicy silently drops any task submitted
        // while both are full, without throwing.
        pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 60L, TimeUnit.SECONDS, new ArrayBlockingQueue(queueCapacity), new java.util.concurrent.ThreadPoolExecutor.DiscardPolicy());
    }
}
