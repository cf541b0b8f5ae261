/*
 * Pages through notifications for a school with a fixed type value. The constructor sets the
 * school id, type 2 and the page size, and setPageStart moves only the start index on the same
 * reused request. createResponseParameters sends it through ServiceCaller.execute, expecting
 * MessagingResourceGetMyNotificationsResponse, and createResult wraps the outcome in an
 * UnreadNotificationsResult.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsRequest;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class UnreadNotificationsCall extends IndexedResponseLoader<UnreadNotificationsResponseHolder> {
    MessagingResourceGetMyNotificationsRequest request = new MessagingResourceGetMyNotificationsRequest();

    /**
     * The no-argument form sets neither the school id, the type nor the page size, so that request
     * goes out without the type value 2.
     */
    public UnreadNotificationsCall() {}

    public UnreadNotificationsCall(Long schoolId, int pageSize) {
        request.setSchoolId(schoolId);
        // Type 2 is written only here and never changed, so every page loaded by this instance
        // uses the same type.
        request.setType(2);
        request.setPageSize(pageSize);
    }

    @Override
    public TaskResult<?, ?> createResult(UnreadNotificationsResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        UnreadNotificationsResult result = new UnreadNotificationsResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, MessagingResourceGetMyNotificationsResponse.class);
    }

    @Override
    public void setPageStart(int pageStart) {
        request.setPageStart(pageStart);
    }

    @Override
    public Class<UnreadNotificationsResponseHolder> getType() {
        return UnreadNotificationsResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    public class UnreadNotificationsResult extends TaskResult<UnreadNotificationsCall,UnreadNotificationsResponseHolder> {}
}
