/*
 * Notification list built on RefreshListFragment. Rows come from NotificationAdapter, and tapping
 * a row opens the Notification stored in its tag through the host BaseActivity. onCreateView sets
 * the notification empty and error texts and inflates an empty view that refreshes the list when
 * tapped; the parent class later adds that view beside the list.
 */
package com.dorlenia.android.activity.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.dorlenia.android.adapter.NotificationAdapter;
import com.dorlenia.android.cursor.PagedLoadingAdapter;
import com.dorlenia.android.entity.Notification;
import com.dorlenia.teachers.R;

public abstract class NotificationListFragment extends RefreshListFragment {
    @Override
    protected void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Rows without a Notification tag, or hosts other than BaseActivity, ignore the tap.
        Object temp = view.getTag(R.id.notification);
        if (temp instanceof Notification) {
            Notification notification = (Notification) temp;
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity)getActivity()).openNotification(notification);
            }
        }
    }

    @Override
    protected ArrayAdapter createAdapter() {
        return new NotificationAdapter(getContext());
    }

    @Override
    protected int getEmptyLayoutId() {
        return R.layout.view_loading_empty;
    }

    @Override
    protected PagedLoadingAdapter.CursorLoadedListener createCursorLoadedListener() {
        // No cursor-loaded listener is passed to the paged adapter.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        emptyTextId = R.string.empty_notification;
        errorTextId = R.string.error_notification;

        emptyView = inflater.inflate(R.layout.empty_notifications, null);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
        return inflater.inflate(R.layout.fragment_message_list, null);
    }
}
