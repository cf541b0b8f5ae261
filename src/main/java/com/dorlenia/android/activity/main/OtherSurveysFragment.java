/*
 * Gives SurveyListFragment two things: the request it pages through and a hook that runs each time
 * a cursor loads. The request is built for the school held in MainApplication.schoolId. The hook
 * changes only that request object, so every later page request carries the updated end date.
 */
package com.dorlenia.android.activity.main;

import com.zenrobex.android.common.task.Task;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.activity.base.SurveyListFragment;
import com.dorlenia.android.cursor.CursorCommandWrapper;
import com.dorlenia.android.cursor.PagedLoadingAdapter;
import com.dorlenia.android.webservice.calls.SurveysCall;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;

/**
 * Survey list whose request is built as a SurveysCall; before a cursor is used, its end date is
 * moved to the current time.
 */
public class OtherSurveysFragment extends SurveyListFragment {

    @Override
    protected PagedLoadingAdapter.CursorLoadedListener createCursorLoadedListener() {
        return new PagedLoadingAdapter.CursorLoadedListener() {
            @Override
            public void onCursorLoaded(CursorCommandWrapper wrapper) {
                // Only a SurveysCall command is changed here; any other command type is passed
                // through untouched.
                Task command = wrapper.getCommand();
                if (command instanceof SurveysCall) {
                    SurveysCall call = (SurveysCall) command;
                    // System.currentTimeMillis is read on every load, so each load uses the moment
                    // it ran rather than the time the fragment was created.
                    call.setDateEnd(System.currentTimeMillis());
                }
            }
        };
    }

    @Override
    protected IndexedResponseLoader createRequest() {
        // schoolId is read when createRequest runs, and the value is passed in then, so
        // reassigning the static field later does not reach a request already built. The 12 is
        // passed through as given.
        return new SurveysCall(MainApplication.schoolId, 12);
    }
}
