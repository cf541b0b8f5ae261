/*
 * Shows one school notification as a web page and marks it read once the page has loaded. The
 * screen is opened either by start(), which puts the notification's ids and unread flag into
 * extras, or by an intent with action "action_show_pn" whose data path carries the school
 * notification id. onCreate takes the id from whichever source applies, builds the message URL and
 * queues the page load. Pressing back on a screen opened by that action also starts MainActivity
 * and posts NotificationsAtServerSideChangedEvent.
 */
package com.dorlenia.android.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.zenrobex.android.common.AndroidUtils;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.ServerUrls;
import com.dorlenia.android.activity.base.WebBaseActivity;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.event.NotificationsAtServerSideChangedEvent;
import com.dorlenia.android.util.AuthUtils;
import com.dorlenia.teachers.R;

import java.util.HashMap;
import java.util.Map;

public class NotificationActivity extends WebBaseActivity {

	public static void start(Context ctx, Notification notification) {
		Intent intent = new Intent(ctx, NotificationActivity.class);
		intent.putExtra("id", notification.getId());
		intent.putExtra("school_n_id", notification.getSchoolNotificationId());
		intent.putExtra("title", notification.getTitle());
		intent.putExtra("unread", notification.isUnread());

		ctx.startActivity(intent);
	}

	private long notificationId;

	private long schoolNotificationId;

	private boolean unread;

	private String pageUrl;

	@Override
	protected void onPageLoaded(WebView view, String url) {
		// Only the extras path sets notificationId, so a screen opened by the action never calls
		// markRead. Clearing unread first means later page loads in the same web view do not mark
		// the notification again.
		if (notificationId != 0 && unread) {
			unread = false;
			getDataManager().markRead(notificationId);
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed still runs afterwards, so this screen closes after the main screen
		// has been started.
		if ("action_show_pn".equals(getIntent().getAction())) {
			MainActivity.start(this);
			getEventBus().post(new NotificationsAtServerSideChangedEvent());
		}

		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = getIntent();

		if ("action_show_pn".equals(intent.getAction())) {
			// The leading slash is stripped before parsing, so a path such as "/42" is parsed as
			// "42".
			String path = intent.getData().getPath();

			if (path.startsWith("/"))
				path = path.substring(1);
			schoolNotificationId = AndroidUtils.parseLeadingDigits(path);
		} else if (intent.hasExtra("school_n_id")) {
			notificationId = intent.getLongExtra("id", 0);
			schoolNotificationId = intent.getLongExtra("school_n_id", 0);
			// unread defaults to true only when the extra is absent.
			unread = intent.getBooleanExtra("unread", true);
		} else {
			// With neither the action nor the extras there is no id to show, and the return skips
			// building the URL.
			finish();
			return;
		}

		// For example, with schoolId 5 and id 42 the URL ends in
		// "/message/getMyMessage?schoolId=5&messageId=42".
		pageUrl = String.format("%s/message/getMyMessage?schoolId=%s&messageId=%s", ServerUrls.siteUrl, MainApplication.schoolId, schoolNotificationId);

		showTitleBar("阅读消息", null, null);

		// The load is queued only on a fresh creation, not when the activity is recreated from
		// saved state.
		if (webView != null && savedInstanceState == null) {
			AuthUtils.syncCookies(this, getUserManager(), webView);

			final Map<String, String> headers = new HashMap<String, String>();

			// A zero delay still runs the load on a later pass of the message loop, after onCreate
			// returns. The null check covers a web view cleared before then.
			webView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (webView != null) {
						webView.loadUrl(pageUrl, headers);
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
