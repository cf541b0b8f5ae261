/*
 * Unread tab that does not use the base paged request. It fills its own adapter from the data
 * manager's notification list. refresh asks the data manager to fetch. The result arrives as an
 * UnreadNotificationsEvent, which either replaces the list or shows an error message. A read event
 * removes that notification from the list.
 */
package com.dorlenia.android.activity.main;

import android.os.Bundle;

import com.dorlenia.android.adapter.NotificationAdapter;
import com.dorlenia.android.activity.base.NotificationListFragment;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.android.event.NotificationReadEvent;
import com.dorlenia.android.event.UnreadNotificationsEvent;
import com.dorlenia.android.manager.NotificationCenter;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;

public class UnreadNotificationsFragment extends NotificationListFragment {

    private NotificationAdapter adapter;

    @Override
    protected IndexedResponseLoader createRequest() {
        return null;
    }
	
    @Override
    public void refresh() {
        super.refresh();

        adapter.showLoading();
        // A false return is treated as "no fetch started", so the swipe spinner and the adapter's
        // loading row are cleared immediately rather than waiting for an event.
        if (!getDataManager().fetchUnread(true)) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            adapter.hideLoading();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new NotificationAdapter(getContext());
        listView.setAdapter(adapter);

        NotificationCenter notificationCenter = getDataManager();

        adapter.addAll(notificationCenter.getNotifications());

        //未读通知仍在加载时显示加载状态
        if (notificationCenter.isLoading()) {
            adapter.showLoading();
        }

    }
    
    public void onEvent(NotificationReadEvent event) {
        Notification n = event.getNotification();
        if (n != null) {
            // Removal goes through the adapter's own matching of n; a null notification is
            // ignored.
            adapter.remove(n);
        }

    }

    public void onEventMainThread(UnreadNotificationsEvent event) {

        adapter.hideLoading();
        if (swipeRefresh != null) {
            swipeRefresh.setRefreshing(false);
        }

        if (event.isSucceeded()) {
            // The selection is reset before the contents are replaced.
            resetSelection();

            adapter.clear();
            adapter.addAll(event.getNotifications());

        } else {
            showMessage("暂时无法获取数据");
        }
    }

}
