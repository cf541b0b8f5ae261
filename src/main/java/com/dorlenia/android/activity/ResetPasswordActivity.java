/*
 * Shows the server's reset-password page in a web view, with no cookie sync or extra headers. The
 * instance initializer switches off finishing on expiry, the event bus, retry and back for this
 * screen. onCreate fills the site URL into a fixed format and queues the load. onPageLoaded does
 * nothing.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorlenia.android.MainApplication;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.activity.base.WebBaseActivity;
import com.dorlenia.teachers.R;

public class ResetPasswordActivity extends WebBaseActivity {

	{
		// These assignments run in the constructor, so they are already set when the base class's
		// onCreate runs.
		finishOnExpired = false;
		eventBusEnabled = false;
		retryEnabled = false;

		setBackEnabled(false);
	}

	public static void start(Context ctx) {
		ctx.startActivity(new Intent(ctx, ResetPasswordActivity.class));
	}

	/**
	 * Built once when the class loads, so teacherMode is read only then and later changes do not
	 * alter the URL.
	 */
	private static final String resetUrlFormat = "%s/user/resetPassword?deviceType=8&teacher=" + (MainApplication.teacherMode ? "1" : "0");

	@Override
	protected void onPageLoaded(WebView view, String url) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		showTitleBar(getString(R.string.title_reset_password), null, null);

		if (webView != null && savedInstanceState == null) {
			// For example, with teacherMode true the result is the site URL followed by
			// "/user/resetPassword?deviceType=8&teacher=1".
			final String url = String.format(resetUrlFormat, ServerUrls.siteUrl);

			// A zero delay defers the load until after onCreate returns. The inner null check
			// skips it if the web view is gone by then.
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (webView != null) {
						webView.loadUrl(url);
					}
				}
			}, 0);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.activity_simple_web_view;
	}
}
