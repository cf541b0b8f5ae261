// Stand-in for the push SDK, written from this app's calls; not the vendor's code.
package com.alibaba.sdk.android.man;

import android.app.Application;
import android.content.Context;

/**
 * Analytics entry point; nothing is collected, so init returns without doing anything.
 */
public class MANServiceProvider {

    private static final MANService service = new MANService();

    public static MANService getService() {
        return service;
    }

    public static class MANService {

        private final MANAnalytics analytics = new MANAnalytics();

        public MANAnalytics getMANAnalytics() {
            return analytics;
        }
    }

    public static class MANAnalytics {

        public void init(Application application, Context context) {
        }
    }
}
