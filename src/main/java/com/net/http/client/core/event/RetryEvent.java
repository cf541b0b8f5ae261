package com.net.http.client.core.event;

/**
 * Passed to RetryPolicy.onRetry; carries nothing.
 */
public class RetryEvent
{
}
