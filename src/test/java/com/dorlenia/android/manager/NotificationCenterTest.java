/*
 * Checks NotificationCenter's unread fetch throttling and how marking a message read updates the
 * unread list and badge. The center's task manager is replaced with a TaskScript that holds two
 * identical unread replies, so `executed` shows how many fetches were actually sent.
 */
package com.dorlenia.android.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.preference.PreferenceManager;

import com.dorlenia.android.AppTestSupport;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.TaskScript;
import com.dorlenia.android.webservice.calls.NotificationsStatusResponseHolder;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyLoad.ON)
public class NotificationCenterTest {

    @Test
    public void unreadIsFetchedAtMostOnceInFourSecondsAndMarkReadDropsTheBadge() {
        MainApplication app = AppTestSupport.app();
        NotificationsStatusResponseHolder unread = new NotificationsStatusResponseHolder();
        unread.setResponse(new Gson().fromJson("{items:[{id:1,unread:true},{id:2,unread:true}]}",
                MessagingResourceGetMyNotificationsResponse.class));
        TaskScript tasks = new TaskScript(unread, unread);
        NotificationCenter center = new NotificationCenter(app);
        center.taskManager = tasks;

        // true means a fetch was started.
        assertTrue(center.fetchUnread(true));
        // While that fetch is still pending, another call starts nothing and returns false.
        assertFalse(center.fetchUnread(true));
        shadowOf(Looper.getMainLooper()).idle();
        // Idling delivers the reply but does not move the clock, so this call still falls inside
        // the four-second window and is refused.
        assertFalse(center.fetchUnread(true));
        // Only one of the two scripted replies was used.
        assertEquals(1, tasks.executed);
        assertEquals(2, center.getNotifications().size());

        // An id that is not in the unread list returns null and changes nothing.
        assertNull(center.markRead(3));
        // A known id returns the notification that was removed from the unread list.
        assertEquals(2, center.markRead(2).getId().intValue());
        assertEquals(1, center.getNotifications().size());
        // The badge count in the default preferences goes down with the list, from 2 to 1.
        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(app).getLong("mute_alert_unread_count", 0));
    }
}
