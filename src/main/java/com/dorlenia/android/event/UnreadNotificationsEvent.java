/*
 * EventBus payload that NotificationCenter posts after each unread fetch attempt. It carries the
 * center's own list reference and whether the fetch succeeded.
 */
package com.dorlenia.android.event;

import com.dorlenia.android.entity.Notification;

import java.util.List;

public class UnreadNotificationsEvent {
    private List<Notification> mNotifications;
    private boolean mSucceeded;

    /**
     * On failure the list is the previously loaded one, which may be null if nothing has loaded
     * yet.
     */
    public UnreadNotificationsEvent(List<Notification> notifications, boolean succeeded) {
        this.mNotifications = notifications;
        this.setSucceeded(succeeded);
    }

    public List<Notification> getNotifications() {
        return mNotifications;
    }

    public boolean isSucceeded() {
        return mSucceeded;
    }

    public void setSucceeded(boolean succeeded) {
        mSucceeded = succeeded;
    }
}
