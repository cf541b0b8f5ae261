/*
 * Keeps the unread notification list fetched from the server. It mirrors the unread count into
 * preferences and the launcher badge and lets screens mark entries read. fetchUnread throttles
 * requests and starts a NotificationsStatusCall. The call's listener stores the items through
 * updateNotifications and posts UnreadNotificationsEvent. markRead removes an entry locally,
 * refreshes the badge and posts NotificationReadEvent. Fetches are triggered by network restore,
 * server-side changes and main-user updates.
 */
package com.dorlenia.android.manager;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.util.SparseArray;

import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskListener;
import com.zenrobex.android.common.task.TaskManager;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskStatus;
import com.zenrobex.android.common.event.NetworkRestoredEvent;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.android.event.NotificationReadEvent;
import com.dorlenia.android.event.NotificationsAtServerSideChangedEvent;
import com.dorlenia.android.event.UnreadNotificationsEvent;
import com.dorlenia.android.webservice.calls.NotificationsStatusCall;
import com.dorlenia.android.webservice.calls.NotificationsStatusResponseHolder;
import com.dorlenia.teachers.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import me.leolin.shortcutbadger.ShortcutBadger;

@Singleton
public class NotificationCenter {
    private static final String TAG = NotificationCenter.class.getSimpleName();
    /**
     * Badge-notification id shared by all instances. Each badge update in the notification branch
     * cancels the current id and posts under the next one.
     */
    static int notificationId = 0;
    @Inject
    protected TaskManager taskManager;
    @Inject
    protected EventBus eventBus;
    @Inject
    protected UserPreferences userPreferences;
    /**
     * Non-null while a status request is in flight. fetchUnread uses it as the busy marker.
     */
    private NotificationsStatusCall statusCall;
    /**
     * Null means never loaded, which differs from an empty list. getNotifications and fetchUnread
     * rely on that difference.
     */
    private List<Notification> notifications;
    private boolean initialized = false;
    private boolean loading = false;
    private boolean autoLoad = true;
    /**
     * Time in milliseconds when the latest request started. It drives both the 4-second throttle
     * and the 15-second stuck check.
     */
    private long lastRequestTime = 0;
    /**
     * Index over the same objects as notifications, keyed by id narrowed to int. markRead narrows
     * its argument the same way so lookups match.
     */
    private SparseArray<Notification> notificationsById = new SparseArray<>(100);

    public NotificationCenter() {

    }

    public NotificationCenter(MainApplication application) {
        application.getObjectGraph().inject(this);
    }

    /**
     * The count is always saved to preferences. Devices whose Build.MANUFACTURER equals the string
     * checked show it through a posted blank notification, which needs API 16 for Builder.build().
     * On such a device below API 16, only the preference is written. Every other device uses
     * ShortcutBadger.applyCount.
     */
    public static void updateBadge(int unreadCount, UserPreferences userPreferences) {
        userPreferences.setMuteAlertUnreadCount(unreadCount);
        if (!Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
            ShortcutBadger.applyCount(MainApplication.getInstance(), unreadCount);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            Context context = MainApplication.getInstance().getApplicationContext();
            NotificationManager notificationManager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Trace: the first call cancels id 0, which was never posted, and posts id 1. The next
            // call cancels id 1 and posts id 2, so only one badge notification stays visible.
            notificationManager.cancel(notificationId);
            notificationId++;

            android.app.Notification notification = new android.app.Notification.Builder(context)
                    .setContentTitle("")
                    .setContentText("")
                    .setSmallIcon(R.drawable.ico_app)
                    .build();
            ShortcutBadger.applyNotification(context, notification, unreadCount);
            notificationManager.notify(notificationId, notification);
        }
    }

    private void updateNotifications(List<Notification> notifications) {
        this.notifications = notifications;

        // A null list is counted as 0.
        updateBadge(this.notifications == null ? 0 : this.notifications.size(), userPreferences);
        if (this.notifications == null || this.notifications.size() == 0) {
            // Both branches clear the index, so entries from the previous fetch never linger.
            notificationsById.clear();
        } else {
            notificationsById.clear();
            for (Notification notification : this.notifications) {
                notificationsById.put(notification.getId().intValue(), notification);
            }
        }
    }

    public Notification markRead(long id) {
        // An unknown id returns null and posts no event.
        Notification notification = notificationsById.get((int) id);
        if (notification != null && notifications != null) {
            // The list and the badge change, but the index entry stays, so repeated calls with the
            // same id find it again.
            notifications.remove(notification);

            updateBadge(this.notifications == null ? 0 : this.notifications.size(), userPreferences);

            eventBus.post(new NotificationReadEvent(notification));
        }

        return notification;
    }

    public void init() {
        initialized = true;

        // Attaches the task manager to the application. fetchUnread calls this lazily before its
        // first request.
        taskManager.attach(MainApplication.getInstance());
    }

    public boolean fetchUnread(boolean aggressive) {
        boolean started = false;
        // A request starts only when aggressive is true or nothing has loaded yet, and at least
        // 4000 ms have passed since the last start. Trace: a call at 10 s after a start at 3 s,
        // with a call still pending, passes the throttle. Because 10 - 3 is less than 15, it then
        // returns false as busy. At 19 s it would cancel and restart.
        if ((aggressive || notifications == null) && System.currentTimeMillis() - lastRequestTime >= 1000 * 4) {
            if (statusCall != null) {
                if (System.currentTimeMillis() - lastRequestTime >= 1000 * 15) {
                    //cancel stuck task
                    taskManager.cancel();
                    statusCall = null;
                } else {
                    //busy, return directly
                    return started;
                }
            }

            // Set before the call is built and cleared by the listener when a result arrives.
            this.loading = true;
            lastRequestTime = System.currentTimeMillis();
            if (!isInitialized()) {
                init();
            }

            statusCall = new NotificationsStatusCall(MainApplication.schoolId);
            statusCall.addListener(new TaskListener() {
                @Override
                public void onTaskEvent(TaskResult result) {
                    NotificationCenter.this.loading = false;
                    // On success the new items replace the list and the badge. On failure the old
                    // list is re-posted with false. Either way statusCall is cleared, so the next
                    // fetch is not seen as busy.
                    if (result.getStatus() == TaskStatus.SUCCESS) {
                        NotificationsStatusResponseHolder holder = (NotificationsStatusResponseHolder) result.getValue();
                        updateNotifications(holder.getNotificationsStatusResponse().getItems());
                        eventBus.post(new UnreadNotificationsEvent(notifications, true));
                    } else {
                        eventBus.post(new UnreadNotificationsEvent(notifications, false));
                    }
                    statusCall = null;
                }

                @Override
                public void onTaskEvent(TaskEvent event) {
                    eventBus.post(new UnreadNotificationsEvent(notifications, false));
                }
            });
            taskManager.execute(statusCall);
            started = true;
        }

        return started;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean hasUnread() {
        return notifications != null && notifications.size() > 0;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public List<Notification> getNotifications() {
        // Starts a non-aggressive fetch when nothing is loaded and autoLoad is on, then returns
        // the field as it currently is.
        if (notifications == null && autoLoad) {
            fetchUnread(false);
        }

        return notifications;
    }

    public void onEvent(NetworkRestoredEvent event) {
        // Non-aggressive, so it fetches only while nothing has loaded.
        fetchUnread(false);
    }

    public void onEvent(NotificationsAtServerSideChangedEvent e) {
        // Server-side changes and user updates force a refetch, subject only to the 4-second
        // throttle and the busy check.
        fetchUnread(true);
    }

    public void onEventMainThread(MainUserUpdatedEvent e) {
        fetchUnread(true);
    }
}
