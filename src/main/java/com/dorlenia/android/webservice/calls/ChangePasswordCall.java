/*
 * Changes the user's password. The old and new values are written into one request at
 * construction, and createResponseParameters sends that request through ServiceCaller.execute with
 * UserResourceChangePasswordResponse as the expected type. createResult wraps the outcome in a
 * ChangePasswordResult filled by the inherited populateResult. getType points the base loader at
 * ChangePasswordResponseHolder, and no start event is supplied.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.UserResourceChangePasswordRequest;
import com.dorlenia.android.webservice.parameters.UserResourceChangePasswordResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class ChangePasswordCall extends SimpleResponseLoader<ChangePasswordResponseHolder> {
    UserResourceChangePasswordRequest request = new UserResourceChangePasswordRequest();

    public ChangePasswordCall(String oldPassword, String newPassword) {
        // The constructor takes the old password first and the new one second, so call sites that
        // swap the arguments send the two values reversed.
        request.setNewPassword(newPassword);
        request.setOldPassword(oldPassword);
    }

    @Override
    public TaskResult<?, ?> createResult(ChangePasswordResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        ChangePasswordResult result = new ChangePasswordResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, UserResourceChangePasswordResponse.class);
    }

    @Override
    public Class<ChangePasswordResponseHolder> getType() {
        return ChangePasswordResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    /**
     * A non-static inner result class that carries the call type and the holder type.
     */
    public class ChangePasswordResult extends TaskResult<ChangePasswordCall,ChangePasswordResponseHolder> {}
}
