/*
 * Tab that lists all notifications for MainApplication.schoolId, loaded through NotificationsCall
 * with the argument 20. A read event marks the matching loaded item as not unread and redraws it.
 * Server-side change events and main-user updates reload the whole list through refresh.
 */
package com.dorlenia.android.activity.main;

import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.NotificationListFragment;
import com.dorlenia.android.adapter.PagedListAdapter;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.event.MainUserUpdatedEvent;
import com.dorlenia.android.event.NotificationReadEvent;
import com.dorlenia.android.event.NotificationsAtServerSideChangedEvent;
import com.dorlenia.android.webservice.calls.NotificationsCall;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;

public class AllNotificationsFragment extends NotificationListFragment {

    @Override
    protected IndexedResponseLoader createRequest() {
        return new NotificationsCall(MainApplication.schoolId, 20);
    }
	
    public void onEvent(NotificationReadEvent event) {

        Notification n = event.getNotification();
        // The id is narrowed to int for the adapter lookup. If the id is not in the loaded pages,
        // obj is not a Notification and nothing changes.
        Object obj = ((PagedListAdapter) pagedAdapter).getItemById((int)n.getId().longValue());

        if (obj instanceof Notification) {
            ((Notification) obj).setUnread(false);
            pagedAdapter.notifyDataSetChanged();
        }
    }
    
    public void onEvent(NotificationsAtServerSideChangedEvent event) {
    	refresh();
    }
    
	public void onEventMainThread(MainUserUpdatedEvent event) {
		refresh();
	}
}
