/*
 * Static helpers for signed-in sessions. They turn an IAuthProvider's id, token and expiry into a
 * cookie string or a name-to-value map, and write those cookies into the WebView cookie store for
 * the site URL. They also bind the device to a push account and tag, and format dates for display.
 * buildCookieString and buildCookieMap both need a non-null provider with a non-null token, and
 * return an empty string or null otherwise; syncCookies builds on buildCookieMap.
 */
package com.dorlenia.android.util;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.zenrobex.android.common.AndroidUtils;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.entity.base.IAuthProvider;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class AuthUtils {

    private static final String TAG = AuthUtils.class.getSimpleName();
    private static DateFormat dateFormat;

    /**
     * For user 5, token abc and expiry 100 with withDeviceType true, the result is _id=5;
     * _token="abc"; _expireAt=100; deviceType=8; and without the device type it ends in
     * _expireAt=100; instead. The token is quoted here but not in buildCookieMap.
     */
    public static String buildCookieString(IAuthProvider authProvider, boolean withDeviceType) {
        String cookieString = "";
        if (authProvider != null && authProvider.getToken() != null) {
            StringBuilder sb = new StringBuilder();
            sb.append("_id=" + authProvider.getUserId()).append("; ")
                    .append("_token=\"" + authProvider.getToken() + "\"").append("; ")
                    .append("_expireAt=" + authProvider.getExpiredAt())
                    .append(withDeviceType ? "; " + "deviceType=8;" : ";");
            cookieString = sb.toString();
        }
        return cookieString;
    }

    public static String formatDate(Date date) {
        String result = null;
        if (date == null) {
            result = "无日期";
        } else {
            // Dates within seven days either side of now, inclusive, use the relative format.
            // Other dates fall back to yyyy-MM-dd, and a null date gives a fixed placeholder
            // string.
            long days = AndroidUtils.daysBetween(System.currentTimeMillis(), date.getTime());
            if (days <= 7 && days >= -7) {
                result = AndroidUtils.formatRelativeTime(date);
            } else {
                // The formatter is created lazily on first use and then kept in a static field
                // shared by all calls.
                if (dateFormat == null) {
                    dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                }
                result = dateFormat.format(date);
            }
        }
        return result;
    }

    @SuppressWarnings("deprecation")
    public static void syncCookies(Context context, IAuthProvider authProvider, WebView webView) {
        if (authProvider == null || webView == null) {
            return;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        // On Lollipop and later, third-party cookies are accepted for this WebView only; older
        // versions offer just the global accept switch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }

        Map<String, String> cookies = buildCookieMap(authProvider, true);
        if (cookies != null) {
            for (String name : cookies.keySet()) {
                // Each cookie is set on its own as name=value; against ServerUrls.siteUrl. The
                // token goes in unquoted, and deviceType=8 is always included.
                String cookie = name + "=" + cookies.get(name) + ";";
                cookieManager.setCookie(ServerUrls.siteUrl, cookie);
            }
        }
        // Persisting depends on the API level: flush from Lollipop onward, or before that the
        // deprecated CookieSyncManager, which must be created before getInstance is called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.createInstance(context);
            CookieSyncManager.getInstance().sync();
        }
    }

    /**
     * School 42 and user 7 bind account "s42_7" and add tag "s42". Both results are ignored,
     * and null ids skip both calls.
     */
    public static void bindPushAccount(Long schoolId, Long userId) {
        if (schoolId == null || userId == null) {
            return;
        }

        String account = "s" + schoolId;
        String tag = account;

        account += "_" + userId;

        CloudPushService pushService = AlibabaSDK.getService(CloudPushService.class);
        pushService.bindAccount(account, new CommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });

        pushService.addTag(tag, new CommonCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
            }
        });
    }

    public static Map<String, String> buildCookieMap(IAuthProvider authProvider, boolean addDeviceType) {
        Map<String, String> cookies = null;
        if (authProvider != null && authProvider.getToken() != null) {
            // HashMap keeps no insertion order, so the order in which syncCookies writes the
            // cookies is not fixed.
            cookies = new HashMap<>(4);
            cookies.put("_id", String.valueOf(authProvider.getUserId()));
            cookies.put("_token", authProvider.getToken());
            cookies.put("_expireAt", String.valueOf(authProvider.getExpiredAt()));
            if (addDeviceType) {
                cookies.put("deviceType", "8");
            }
        }
        return cookies;
    }
}
