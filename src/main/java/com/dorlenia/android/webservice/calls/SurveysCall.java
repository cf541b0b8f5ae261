/*
 * Loads survey pages for a school up to an end date. The constructor sets the school id, the page
 * size and an end date taken from the clock. setPageStart and setDateEnd then change the same
 * request object between executions. createResponseParameters sends it through
 * ServiceCaller.execute, expecting ExamResourceParticipantGetSurveysResponse, and createResult
 * wraps the outcome in a SurveysResult.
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

public class SurveysCall extends IndexedResponseLoader<SurveysResponseHolder> {
    ExamResourceParticipantGetSurveysRequest request = new ExamResourceParticipantGetSurveysRequest();

    public SurveysCall() {}

    public SurveysCall(Long schoolId, int pageSize) {
        request.setSchoolId(schoolId);
        // The end date is the clock time in milliseconds at construction, not at execution, so an
        // instance reused later still sends the older time unless setDateEnd replaces it.
        request.setDateEnd(System.currentTimeMillis());
        request.setPageSize(pageSize);
    }

    @Override
    public TaskResult<?, ?> createResult(SurveysResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        SurveysResult result = new SurveysResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, ExamResourceParticipantGetSurveysResponse.class);
    }

    /**
     * Writes the start index into the reused request, where it stays for later executions until
     * the next call. For example, setPageStart(40) keeps the constructor's page size and changes
     * only the start.
     */
    @Override
    public void setPageStart(int pageStart) {
        request.setPageStart(pageStart);
    }

    /**
     * Replaces the construction-time end date. For example, setDateEnd(5000L) sends 5000 as the
     * end on the next execution.
     */
    public void setDateEnd(long date) {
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

    public class SurveysResult  extends TaskResult<SurveysCall, SurveysResponseHolder> {}
}
