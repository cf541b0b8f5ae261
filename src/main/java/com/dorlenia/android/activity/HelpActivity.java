/*
 * Shows the help and feedback page in a web view: on first creation it builds the contact URL for
 * the current school, copies the signed-in user's cookies into the web view, and then loads the
 * page on a later main-thread pass.
 */
package com.dorlenia.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorlenia.android.MainApplication;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.activity.base.WebBaseActivity;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.teachers.R;

import java.util.HashMap;
import java.util.Map;

public class HelpActivity extends WebBaseActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, HelpActivity.class));
    }

    @Override
    protected void onPageLoaded(WebView webView, String url) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleBar("帮助与反馈", null, null);
        // Loading only when savedInstanceState is null leaves a recreated activity to the web
        // view's own state, and a layout without a web view loads nothing.
        if (webView != null && savedInstanceState == null) {
            final String contactUrl = String.format("%s/home/contact?schoolId=%s", ServerUrls.siteUrl, MainApplication.schoolId);
            AuthUtils.syncCookies(this, getUserManager(), webView);
            final Map<String, String> headers = new HashMap<>();
            // The zero delay still defers loadUrl until after onCreate returns, so the cookies
            // synced just above are in place first; the null check covers a web view released
            // before the post runs.
            webView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (webView != null)
                        webView.loadUrl(contactUrl, headers);
                }
            }, 0);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_simple_web_view;
    }
}
