/*
 * EventBus payload that NotificationCenter.markRead posts with the notification it removed from
 * the unread list.
 */
package com.dorlenia.android.event;

import com.dorlenia.android.entity.Notification;

public class NotificationReadEvent {
    private Notification mNotification;

    public NotificationReadEvent(Notification mNotification) {
        this.mNotification = mNotification;
    }

    public Notification getNotification() {
        return mNotification;
    }
}
