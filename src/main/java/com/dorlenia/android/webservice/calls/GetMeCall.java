/*
 * Requests the current user's own record. One request object is built with the call and is
 * optionally filled with a school id and a roles flag. createResponseParameters sends it through
 * ServiceCaller.execute, expecting UserResourceGetMeResponse. createResult wraps the outcome in a
 * GetMeResult via populateResult, and getType names GetMeResponseHolder as the holder class.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.UserResourceGetMeRequest;
import com.dorlenia.android.webservice.parameters.UserResourceGetMeResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class GetMeCall extends SimpleResponseLoader<GetMeResponseHolder> {
    UserResourceGetMeRequest request = new UserResourceGetMeRequest();

    /**
     * The no-argument form leaves the request at its defaults, with no school id and no roles flag
     * written.
     */
    public GetMeCall() {}

    public GetMeCall(Long schoolId, boolean includeRoles) {
        request.setSchoolId(schoolId);
        // The boolean is sent as an int flag: true gives 1 and false gives 0.
        request.setRoles( includeRoles ? 1 : 0);
    }

    @Override
    public TaskResult<?, ?> createResult(GetMeResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        GetMeResult result = new GetMeResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, UserResourceGetMeResponse.class);
    }

    @Override
    public Class<GetMeResponseHolder> getType() {
        return GetMeResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    public class GetMeResult extends TaskResult<GetMeCall, GetMeResponseHolder> { }
}
