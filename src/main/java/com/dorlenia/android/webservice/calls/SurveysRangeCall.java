/*
 * Queries surveys for a single instant instead of by page. The constructor sets the school id, a
 * start and end from the clock and page size 0. setDateRange moves both bounds together, and
 * setPageStart is ignored. The request goes through ServiceCaller.execute as
 * ExamResourceParticipantGetSurveysResponse, the same response type SurveysCall uses, and it
 * shares SurveysResponseHolder with that call.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;
import com.dorlenia.android.webservice.parameters.ExamResourceParticipantGetSurveysRequest;
import com.dorlenia.android.webservice.parameters.ExamResourceParticipantGetSurveysResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class SurveysRangeCall extends  IndexedResponseLoader<SurveysResponseHolder> {
    ExamResourceParticipantGetSurveysRequest request = new ExamResourceParticipantGetSurveysRequest();

    public SurveysRangeCall() { }

    public SurveysRangeCall(Long schoolId) {
        request.setSchoolId(schoolId);
        // Start and end come from two separate currentTimeMillis reads, so the end can be a few
        // milliseconds after the start.
        request.setDateStart(System.currentTimeMillis());
        request.setDateEnd(System.currentTimeMillis());
        // Page size is fixed at 0 here and no setter changes it afterwards.
        request.setPageSize(0);
    }

    @Override
    public TaskResult<?, ?> createResult(SurveysResponseHolder holder, Exception exception, TaskStatus status) {
        SurveysRangeResult result = new SurveysRangeResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, ExamResourceParticipantGetSurveysResponse.class);
    }

    @Override
    public void setPageStart(int pageStart) { }

    /**
     * Sets start and end to the same instant. For example, setDateRange(1000L) sends start 1000
     * and end 1000.
     */
    public void setDateRange(long date) {
        request.setDateStart(date);
        request.setDateEnd(date);
    }

    @Override
    public Class<SurveysResponseHolder> getType() {
        return SurveysResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    /**
     * Its own result type, although the holder class is the one SurveysCall also uses.
     */
    public class SurveysRangeResult  extends TaskResult<SurveysRangeCall, SurveysResponseHolder> {}
}
