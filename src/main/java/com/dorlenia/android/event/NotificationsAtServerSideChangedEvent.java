/*
 * Data-free EventBus signal. NotificationCenter reacts to it with a forced unread fetch.
 */
package com.dorlenia.android.event;

public class NotificationsAtServerSideChangedEvent {
    public NotificationsAtServerSideChangedEvent() {
    }
}
