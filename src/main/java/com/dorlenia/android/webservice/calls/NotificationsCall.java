package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.IndexedResponseLoader;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsRequest;
import com.dorlenia.android.webservice.parameters.MessagingResourceGetMyNotificationsResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

/**
 * A paged loader. School id and page size are fixed at construction, and setPageStart only moves the
 * start index.
 */
public class NotificationsCall extends IndexedResponseLoader<NotificationsResponseHolder> {
    MessagingResourceGetMyNotificationsRequest request = new MessagingResourceGetMyNotificationsRequest();

    /**
     * Sets no school id and no page size.
     */
    public NotificationsCall() {}

    public NotificationsCall(Long schoolId, int pageSize) {
        request.setSchoolId(schoolId);
        request.setPageSize(pageSize);
    }

    @Override
    public TaskResult<?, ?> createResult(NotificationsResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        NotificationsResult result = new NotificationsResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, MessagingResourceGetMyNotificationsResponse.class);
    }

    /**
     * Only the page start changes, and the request is reused, so the value stays until the next
     * setPageStart. For example, setPageStart(20) sets page start 20 and keeps the constructor's page
     * size.
     */
    @Override
    public void setPageStart(int pageStart) {
        request.setPageStart(pageStart);
    }

    @Override
    public Class<NotificationsResponseHolder> getType() {
        return NotificationsResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    /**
     * A non-static inner class, bound to its enclosing call.
     */
    public class NotificationsResult extends TaskResult<NotificationsCall,NotificationsResponseHolder> {}
}
