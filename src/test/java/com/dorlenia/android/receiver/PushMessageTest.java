/*
 * Tests the receiver that turns push messages into system notifications. Each test first resets
 * the push service's registration, account and tags. `deliver` sends the broadcast the push SDK
 * would send and then idles the main looper, `posted` collects notifications that have a tap
 * action, and `badge` reads the stored unread count. One test logs in, waits for the push account
 * to be bound, and checks the notification and the intent that opens it. The other sends malformed
 * contents and expects no notification and no badge change.
 */
package com.dorlenia.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.push.CloudPushService;
import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.MainActivity;
import com.dorlenia.android.activity.NotificationActivity;
import com.dorlenia.android.manager.NotificationCenter;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@LazyApplication(LazyLoad.ON)
public class PushMessageTest extends PortalTest {

    /**
     * One service instance lasts for the whole class loader, which is why setUp resets its fields
     * before each test.
     */
    private final CloudPushService push = AlibabaSDK.getService(CloudPushService.class);

    @Before
    public void setUp() throws Exception {
        // The stand-in service lives as long as the test JVM's class loader; start each test afresh.
        ReflectionHelpers.setField(push, "registered", false);
        ReflectionHelpers.setField(push, "account", null);
        push.getTags().clear();
    }

    /** Delivers a message as the push SDK does: a broadcast to the receiver the manifest declares. */
    private void deliver(Context context, String title, String content) {
        // Limiting the intent to the app's package sends it only to this app's receivers; title
        // and content travel as the extras the receiver reads.
        context.sendBroadcast(new Intent(com.alibaba.sdk.android.push.MessageReceiver.ACTION)
                .setPackage(context.getPackageName()).putExtra("title", title).putExtra("content", content));
        // Running the main looper lets the receiver's work, and anything it posts, finish before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private long badge(Context context) {
        // Same key the notification center keeps its unread count under, with 0 when it was never
        // written.
        return PreferenceManager.getDefaultSharedPreferences(context).getLong("mute_alert_unread_count", 0);
    }

    /** Notifications that open something when tapped (the RoboSpice service shows one that does not). */
    private List<Notification> posted(Context context) {
        List<Notification> posted = new ArrayList<>();
        for (Notification n : shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            // Only notifications with a content intent are kept, which leaves out the service
            // notification that has no tap action.
            if (n.contentIntent != null) {
                posted.add(n);
            }
        }
        return posted;
    }

    @Test
    public void pushAfterLoginPostsNotificationOpeningTheMessage() throws Exception {
        // Logging in must lead on to MainActivity, and by then the push service is registered.
        Intent main = AppTestSupport.nextScreen(AppTestSupport.login("teacher", "123456"));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(ReflectionHelpers.<Boolean>getField(push, "registered"));
        final MainApplication app = MainApplication.getInstance();
        // Binding follows the user update, which also starts the unread count's fetch; the badge
        // is read once that has landed.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits both for the account binding and for the unread fetch that starts
                // alongside it, so the badge read below already includes that fetch.
                return "s10_1001".equals(push.getAccount())
                        && !app.getObjectGraph().get(NotificationCenter.class).isLoading();
            }
        }));
        // The bound account also adds a tag to the push service.
        assertTrue(push.getTags().contains("s10"));

        // The badge is read only after the unread fetch has finished, so the later +1 comes from
        // the push message alone.
        long before = badge(app);
        // The content is a JSON object: its notification id, time and sender drive the
        // notification; the message's title is sent separately.
        deliver(app, "期中考试监考安排", "{\"schoolNotificationId\":9003,\"dateSent\":1700000000000,\"sender\":\"教务处\"}");

        List<Notification> posted = posted(app);
        assertEquals(1, posted.size());
        Notification n = posted.get(0);
        assertEquals("期中考试监考安排", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("教务处", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent that the PendingIntent would start when the
        // notification is tapped.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(NotificationActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("action_show_pn", tap.getAction());
        // The notification id from the content becomes the last path segment of the intent's data
        // URI.
        assertEquals("http://push.notification/9003", tap.getDataString());
        // A valid push message raises the stored unread count by exactly one.
        assertEquals(before + 1, badge(app));
    }

    @Test
    public void contentThatIsNotAMessageShowsNothing() throws Exception {
        Context app = AppTestSupport.app();
        // Null content, empty content and text that is not JSON are all dropped.
        deliver(app, "t", null);
        deliver(app, "t", "");
        deliver(app, "t", "not json");
        // An id that is not a number is dropped.
        deliver(app, "t", "{\"schoolNotificationId\":\"abc\",\"sender\":\"教务处\"}");
        // A zero id, and below that a missing id, count as no message even when a sender is given.
        deliver(app, "t", "{\"schoolNotificationId\":0,\"sender\":\"教务处\"}");
        deliver(app, "t", "{\"sender\":\"教务处\"}");

        // None of the six messages posts a notification or raises the badge from 0.
        assertEquals(0, posted(app).size());
        assertEquals(0, badge(app));
    }
}
