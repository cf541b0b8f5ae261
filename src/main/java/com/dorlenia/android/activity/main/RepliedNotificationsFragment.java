/*
 * Tab list fragment whose createRequest returns null, unlike the all and survey tabs, which build
 * notification calls.
 */
package com.dorlenia.android.activity.main;

import com.dorlenia.android.activity.base.NotificationListFragment;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;

public class RepliedNotificationsFragment extends NotificationListFragment {

    @Override
    protected IndexedResponseLoader createRequest() {
        return null;
    }
}
