/*
 * Declares onNetworkRestored, a single callback for implementers.
 */
package com.dorlenia.android.activity.base;

public interface Refreshable {
    void onNetworkRestored();
}
