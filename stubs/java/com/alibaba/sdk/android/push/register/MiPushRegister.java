// Stand-in for the push SDK, written from this app's calls; not the vendor's code.
package com.alibaba.sdk.android.push.register;

import android.content.Context;

/**
 * There is no vendor channel to register with, so this returns without doing anything.
 */
public class MiPushRegister {

    public static void register(Context context, String appId, String appKey) {
    }
}
