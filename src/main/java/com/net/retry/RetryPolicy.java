/*
 * Contract exposing remaining attempts and timeout, plus a per-retry callback.
 */
package com.net.retry;

import com.net.http.client.core.event.RetryEvent;

public interface RetryPolicy
{
    public abstract int getAttempts();
    public abstract void onRetry(RetryEvent event);
    public abstract long getTimeout();
}
