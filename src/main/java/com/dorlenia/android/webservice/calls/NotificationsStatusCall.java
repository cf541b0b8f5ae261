/*
 * Sends a one-off notifications query for a school. The constructor fixes a status value and page
 * size, and createResponseParameters passes that request to ServiceCaller.execute, expecting
 * MessagingResourceGetMyNotificationsResponse. createResult builds a NotificationsStatusResult
 * filled by populateResult, getType names NotificationsStatusResponseHolder, and getEvent returns
 * null.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsRequest;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

/**
 * Reads the notifications request with a status value and page size 0. It extends SimpleResponseLoader,
 * not IndexedResponseLoader, so it has no setPageStart.
 */
public class NotificationsStatusCall extends SimpleResponseLoader<NotificationsStatusResponseHolder> {
    MessagingResourceGetMyNotificationsRequest request = new MessagingResourceGetMyNotificationsRequest();

    /**
     * The no-argument form sets no school id, status or page size, so the request keeps its
     * defaults.
     */
    public NotificationsStatusCall() {}

    public NotificationsStatusCall(Long schoolId) {
        request.setSchoolId(schoolId);
        // The status 32 and the page size 0 are written only here and nothing later changes them,
        // so every execution of one instance sends the same query.
        request.setStatus(32);
        request.setPageSize(0);
    }

    @Override
    public TaskResult<?, ?> createResult(NotificationsStatusResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        NotificationsStatusResult result = new NotificationsStatusResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        // Expects the same response class as the paged notifications calls, which is why
        // NotificationsStatusResponseHolder casts to MessagingResourceGetMyNotificationsResponse.
        return caller.execute(request, MessagingResourceGetMyNotificationsResponse.class);
    }

    @Override
    public Class<NotificationsStatusResponseHolder> getType() {
        return NotificationsStatusResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    public class NotificationsStatusResult extends TaskResult<NotificationsStatusCall,NotificationsStatusResponseHolder> {}
}
