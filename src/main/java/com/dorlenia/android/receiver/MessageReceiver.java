/*
 * Handles pushes from the Alibaba push SDK. onMessage treats the message content as JSON, parses
 * it into PushData with Gson and, when it carries a non-zero school notification id, posts a
 * system notification that opens NotificationActivity. After posting, it passes the stored unread
 * count plus one to NotificationCenter.updateBadge. The other three callbacks only log, and any
 * exception raised inside onMessage is swallowed.
 */
package com.dorlenia.android.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.dorlenia.android.activity.NotificationActivity;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.manager.UserPreferences;
import com.dorlenia.teachers.R;

import java.util.Date;
import java.util.Map;

public class MessageReceiver extends com.alibaba.sdk.android.push.MessageReceiver {

	public static final String TAG = MessageReceiver.class.getSimpleName();

	/**
	 * Filled by Gson from the JSON fields schoolNotificationId, dateSent and sender; dateSent is
	 * read as epoch milliseconds when turned into a Date.
	 */
	private class PushData {
		private long schoolNotificationId;
		private long dateSent;
		private String sender;

		public PushData() {
		}

		public PushData(long schoolNotificationId, long dateSent, String sender) {
			this.schoolNotificationId = schoolNotificationId;
			this.dateSent = dateSent;
			this.sender = sender;
		}

		public Date getDateSent() {
			return new Date(dateSent);
		}

		public long getSchoolNotificationId() {
			return schoolNotificationId;
		}

		public String getSender() {
			return sender;
		}
	}

	/**
	 * Returns null when the content is not valid JSON for PushData; the exception is printed and
	 * logged rather than thrown.
	 */
	private PushData parsePushData(String content) {
		Gson parser = new GsonBuilder().create();
		PushData data = null;
		try {
			data = parser.fromJson(content, PushData.class);
		} catch (Exception e) {
			e.printStackTrace();
			Log.e("MPS:" + TAG, e.toString());
		}
		return data;
	}

	private void updateBadge(Context context) {
		UserPreferences prefs = new UserPreferences(PreferenceManager.getDefaultSharedPreferences(context));
		// A missing count defaults to 0, so the first push gives a badge of 1; a stored 4 gives 5,
		// narrowed to int for NotificationCenter.
		long badge = prefs.getMuteAlertUnreadCount(0) + 1;
		NotificationCenter.updateBadge((int) badge, prefs);
	}

	private void showNotification(Context context, String content, String title) {

		if (content == null || content.length() == 0) {
			return;
		}

		PushData data = parsePushData(content);
		// A payload without a schoolNotificationId field leaves the long at 0, so it is dropped
		// without any notification or badge change.
		if (data == null || data.getSchoolNotificationId() == 0) {
			return;
		}

		long now = System.currentTimeMillis();

		Intent intent = new Intent(context, NotificationActivity.class);
		intent.setAction("action_show_pn");
		// Putting the id in the data URI makes intents for different notifications differ under
		// Intent.filterEquals, so request code 0 with flags 0 does not hand one notification
		// another's PendingIntent.
		intent.setData(Uri.parse("http://push.notification/" + data.getSchoolNotificationId()));
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);

		// Set notification information:
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		// The push title is used as both ticker and title, and the sender becomes the body text.
		Notification notification = builder
										   .setContentIntent(pendingIntent)
										   .setSmallIcon(R.mipmap.ic_launcher)
										   .setTicker(title)
										   .setWhen(now)
										   .setAutoCancel(true)
										   .setContentTitle(title)
										   .setDefaults(Notification.DEFAULT_ALL)
										   .setContentText(data.getSender()).build();


		// 用NotificationManager的notify方法通知用户生成标题栏消息通知
		NotificationManager notificationManager = (NotificationManager) context
																				.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is derived from the current time; taking it modulo Integer.MAX_VALUE keeps it in
		// int range, and two pushes in the same millisecond get the same id.
		int id = (int) (now % Integer.MAX_VALUE);
		notificationManager.notify(id, notification);
		updateBadge(context);
	}

	@Override
	public void onMessage(Context context, CPushMessage cPushMessage) {
		try {
			// Parsing or posting failures are caught here so they never propagate out of the SDK
			// callback.
			showNotification(context, cPushMessage.getContent(), cPushMessage.getTitle());
		} catch (Exception e) {
		}
	}

	@Override
	public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		// Only logs the extra key and value pairs; nothing is shown or stored.
		if (null != extraMap) {
			for (Map.Entry<String, String> entry : extraMap.entrySet()) {
				Log.d(TAG, "@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
			}
		} else {
			Log.d(TAG, "@收到通知 && 自定义消息为空");
		}
		Log.d(TAG, "收到一条推送通知 ： " + title);
	}

	@Override
	public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		Log.w(TAG, "onNotificationOpened ： " + " : " + title + " : " + summary + " : " + extraMap);
	}

	@Override
	public void onNotificationRemoved(Context context, String messageId) {
		Log.w(TAG, "onNotificationRemoved ： " + messageId);
	}
}
