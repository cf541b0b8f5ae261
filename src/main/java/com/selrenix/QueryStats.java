/*
 * Singleton reached through ResultHolder.instance that holds a request counter starting at 0 and a
 * last-request time seeded with the creation time, both in atomic fields.
 */
package com.selrenix;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public final class QueryStats
{
    static final class ResultHolder
    {
        static QueryStats instance = new QueryStats();

        private ResultHolder()
        {
        }

    }


    private AtomicInteger requestCount;
    private AtomicLong lastRequestTime;
    public final String resultKey = "result";

    private QueryStats()
    {
        requestCount = new AtomicInteger(0);
        lastRequestTime = new AtomicLong(System.currentTimeMillis());
    }

}
