/*
 * Follows the same pattern as the other survey list, built on SurveysRangeCall. It adds one thing:
 * a SurveyVisitedEvent reaching onEvent triggers refresh() from the base class. Each cursor load
 * rewrites the range on the same request object, so a refresh after a visit asks for data relative
 * to the time of that reload.
 */
package com.dorlenia.android.activity.main;

import com.zenrobex.android.common.task.Task;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.SurveyListFragment;
import com.dorlenia.android.cursor.CursorCommandWrapper;
import com.dorlenia.android.cursor.PagedLoadingAdapter;
import com.dorlenia.android.event.SurveyVisitedEvent;
import com.dorlenia.android.webservice.calls.SurveysRangeCall;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;

/**
 * Survey list built on SurveysRangeCall, whose date range is set from the current time each time a
 * cursor loads.
 */
public class TodoSurveysFragment extends SurveyListFragment {

    @Override
    protected PagedLoadingAdapter.CursorLoadedListener createCursorLoadedListener() {
        return new PagedLoadingAdapter.CursorLoadedListener() {
            @Override
            public void onCursorLoaded(CursorCommandWrapper wrapper) {
                Task command = wrapper.getCommand();
                // Commands of any other type are left as they are.
                if (command instanceof SurveysRangeCall) {
                    SurveysRangeCall call = (SurveysRangeCall) command;
                    // Only one timestamp is given. SurveysRangeCall itself turns it into the
                    // range's bounds.
                    call.setDateRange(System.currentTimeMillis());
                }
            }
        };
    }

    @Override
    protected IndexedResponseLoader createRequest() {
        // Only the school is given. Unlike the other list, no second argument is passed.
        return new SurveysRangeCall(MainApplication.schoolId);
    }

    /**
     * A visited survey changes what the list should show, so the whole list is reloaded rather
     * than one row being patched.
     */
    public void onEvent(SurveyVisitedEvent event) {
        // Nothing from the event is read. Any visited survey causes the same full reload.
        refresh();
    }

}
