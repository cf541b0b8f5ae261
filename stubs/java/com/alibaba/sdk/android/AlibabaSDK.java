// Stand-in for the push SDK, written from this app's calls; not the vendor's code.
package com.alibaba.sdk.android;

import android.content.Context;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.push.CloudPushService;

public class AlibabaSDK {

    private static final CloudPushService pushService = new CloudPushService();
    private static Environment environment;

    public static void setEnvironment(Environment env) {
        environment = env;
    }

    /**
     * Nothing to set up here, so the callback is answered at once on the calling thread.
     */
    public static void asyncInit(Context context, InitResultCallback callback) {
        callback.onSuccess();
    }

    /**
     * One service object per process; null for services this stand-in does not have.
     */
    public static <T> T getService(Class<T> type) {
        return type.isInstance(pushService) ? type.cast(pushService) : null;
    }
}
