/*
 * Checks that DefaultRetryPolicy, built with 3 attempts, a 2500 ms timeout and a 1.5 factor,
 * spends one attempt and multiplies the timeout by the factor on each retry.
 */
package com.net.retry;

import static org.junit.Assert.assertEquals;

import com.net.http.client.core.event.RetryEvent;

import org.junit.Test;

public class DefaultRetryPolicyTest {

    @Test
    public void eachRetrySpendsAnAttemptAndScalesTimeout() {
        DefaultRetryPolicy policy = new DefaultRetryPolicy(3, 2500L, 1.5f);
        // First retry: attempts go from 3 to 2 and the timeout from 2500 × 1.5 to 3750; the second
        // gives 1 and 3750 × 1.5 = 5625.
        policy.onRetry(new RetryEvent());
        assertEquals(2, policy.getAttempts());
        assertEquals(3750L, policy.getTimeout());
        policy.onRetry(new RetryEvent());
        assertEquals(1, policy.getAttempts());
        assertEquals(5625L, policy.getTimeout());
    }
}
