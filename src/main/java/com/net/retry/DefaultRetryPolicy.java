/*
 * Counts down the remaining attempts and scales the timeout by backoffFactor on each onRetry call;
 * the event argument is not read.
 */
package com.net.retry;

import com.net.http.client.core.event.RetryEvent;

public class DefaultRetryPolicy implements RetryPolicy
{
    private int attempts;
    private long timeout;
    private float backoffFactor;

    public DefaultRetryPolicy()
    {
        // Defaults are 3 attempts, timeout 2500 and factor 1.0, which keeps the timeout fixed.
        this(3, 2500L, 1.0f);
    }

    public DefaultRetryPolicy(int attempts, long timeout, float backoffFactor)
    {
        this.attempts = attempts;
        this.timeout = timeout;
        this.backoffFactor = backoffFactor;
    }

    @Override
    public int getAttempts()
    {
        return attempts;
    }

    @Override
    public void onRetry(RetryEvent event)
    {
        attempts = attempts - 1;
        // A factor of 2.0 turns 2500 into 5000; the long cast truncates any fraction.
        timeout = (long)(timeout * backoffFactor);
    }

    @Override
    public long getTimeout()
    {
        return timeout;
    }
}
