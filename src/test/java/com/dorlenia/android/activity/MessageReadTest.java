/*
 * Drives the message flow end to end against the test portal. The first test opens the messages
 * tab and clicks the first unread notification, then follows the queued intent into
 * NotificationActivity. It fires the web view's page-finished callback by hand and checks that the
 * unread list, the badge, the stored count and the all-notifications adapter all change. The
 * second test starts NotificationActivity the way a push does and changes that notification in the
 * portal data. It then checks that back starts MainActivity and that the NotificationCenter
 * reloads. Waits poll with AppTestSupport.idleUntil instead of fixed looper steps.
 */
package com.dorlenia.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.PortalTest;
import com.dorlenia.android.activity.main.AllNotificationsFragment;
import com.dorlenia.android.activity.main.MessagesFragment;
import com.dorlenia.android.adapter.PagedListAdapter;
import com.dorlenia.android.activity.main.UnreadNotificationsFragment;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.teachers.R;

import org.junit.Test;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

import java.util.concurrent.Callable;

@LazyApplication(LazyLoad.ON)
public class MessageReadTest extends PortalTest {

    /**
     * The Robolectric web view never loads pages, so this calls the registered WebViewClient's
     * onPageFinished itself with the last requested URL. The counts asserted after the call only
     * change once this callback has run.
     */
    private static void finishPage(WebView webView) {
        shadowOf(webView).getWebViewClient().onPageFinished(webView, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void readingAnUnreadMessageMarksItReadAndDropsTheBadges() throws Exception {
        final MainActivity main = mainScreen();
        main.onClickOpenMessages(null);
        // Index 1 of the activity's fragment list is taken as the messages fragment. If the
        // fragment order changes, the cast throws ClassCastException.
        MessagesFragment messages = (MessagesFragment) main.getSupportFragmentManager().getFragments().get(1);
        ListView unread = null;
        PagedListAdapter all = null;
        // Child fragments are matched by type, not position, so the order the pager created them
        // in does not matter. If either tab is missing, its variable stays null and the asserts
        // below throw NullPointerException.
        for (android.support.v4.app.Fragment f : messages.getChildFragmentManager().getFragments()) {
            ListView list = (ListView) f.getView().findViewById(android.R.id.list);
            if (f instanceof UnreadNotificationsFragment) {
                unread = list;
            } else if (f instanceof AllNotificationsFragment) {
                all = (PagedListAdapter) list.getAdapter();
            }
        }
        // The portal's seed data gives seven unread notifications. Item 0 is kept so its ids can
        // be checked after it is read.
        assertEquals(7, unread.getAdapter().getCount());
        Notification first = (Notification) unread.getAdapter().getItem(0);
        // performItemClick needs a row view, so one is built from the adapter with no convertView.
        // Position 0 and id 0 select the first unread entry.
        unread.performItemClick(unread.getAdapter().getView(0, null, unread), 0, 0);

        // The click only queues an intent on the shadow. AppTestSupport.start turns it into a
        // running NotificationActivity.
        Intent open = shadowOf(main).getNextStartedActivity();
        NotificationActivity page = AppTestSupport.<NotificationActivity>start(open).get();
        WebView webView = (WebView) page.findViewById(R.id.webView);
        // Loading is asynchronous, so the test waits until the web view has been asked to load
        // something before it reads the URL.
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl() != null;
            }
        });
        // The URL carries the school id and the clicked notification's school notification id, so
        // a click on the wrong row fails here.
        assertEquals("http://test.portal.example/message/getMyMessage?schoolId=10&messageId=" + first.getSchoolNotificationId(),
                shadowOf(webView).getLastLoadedUrl());
        // The login token has to be in the web view's cookie jar for the page request to carry the
        // session.
        assertTrue(CookieManager.getInstance().getCookie("http://test.portal.example").contains("_token="));

        finishPage(webView);

        // One of seven was read, so 7 - 1 = 6 must show in the unread list, in the badge text and
        // in the stored mute_alert_unread_count alike.
        assertEquals(6, unread.getAdapter().getCount());
        assertEquals("6", ((TextView) main.findViewById(R.id.image_has_new_msg)).getText().toString());
        assertEquals(6, PreferenceManager.getDefaultSharedPreferences(main).getLong("mute_alert_unread_count", 0));
        // getItemById takes an int, so the Long id is narrowed with intValue().
        assertFalse(((Notification) all.getItemById(first.getId().intValue())).isUnread());
    }

    @Test
    public void messageOpenedFromPushGoesBackToMainAndRefreshesUnread() throws Exception {
        // Logs in and moves past the login screen, so a session exists before the push intent
        // arrives.
        AppTestSupport.nextScreen(AppTestSupport.login("teacher", "123456"));
        // A push opens the page with the action_show_pn action and a URI whose last segment is the
        // message id. Here 9001 reaches the messageId of the loaded URL.
        Intent push = new Intent(AppTestSupport.app(), NotificationActivity.class)
                .setAction("action_show_pn").setData(Uri.parse("http://push.notification/9001"));
        final NotificationActivity page = AppTestSupport.<NotificationActivity>start(push).get();
        AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl() != null;
            }
        });
        assertEquals("http://test.portal.example/message/getMyMessage?schoolId=10&messageId=9001",
                shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The center is kept now because the page is finishing once back has been pressed.
        final NotificationCenter center = page.getDataManager();
        // Changes notification 9001 in the portal data for the first account's user, so the next
        // fetch returns the changed list.
        portal.data().notificationOf(portal.data().accounts.get(0).user.getUserId(), 9001, true);
        Thread.sleep(4100); // NotificationCenter asks the server at most once in four seconds

        // Back from a page opened by a push starts MainActivity instead of only finishing, and the
        // assertion reads the intent it queued.
        page.onBackPressed();

        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The center's list reaching 6 shows that leaving the page caused a fresh fetch. Without
        // the earlier wait past the four-second limit, that fetch would be skipped and this wait
        // would time out.
        assertTrue(AppTestSupport.idleUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return center.getNotifications().size() == 6;
            }
        }));
    }
}
