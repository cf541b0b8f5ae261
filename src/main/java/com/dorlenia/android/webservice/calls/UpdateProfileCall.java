/*
 * Updates the user's profile with any of a legal name, mobile number and email. The constructor
 * copies only the non-empty arguments into one request, which createResponseParameters sends
 * through ServiceCaller.execute, expecting UserResourceUpdateUserProfileResponse. createResult
 * wraps the outcome in an UpdateProfileResult filled by populateResult, getType names
 * UpdateProfileResponseHolder, and getEvent returns null.
 */
package com.dorlenia.android.webservice.calls;

import android.text.TextUtils;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.UserResourceUpdateUserProfileRequest;
import com.dorlenia.android.webservice.parameters.UserResourceUpdateUserProfileResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class UpdateProfileCall extends SimpleResponseLoader<UpdateProfileResponseHolder> {
    UserResourceUpdateUserProfileRequest request = new UserResourceUpdateUserProfileRequest();

    /**
     * Any mix of arguments is accepted. With all three null or empty, the request is sent with
     * none of these fields set.
     */
    public UpdateProfileCall(String legalName, String mobileNumber, String email) {
        // Only fields with a value are put into the request
        if (!TextUtils.isEmpty(legalName))
            request.setLegalName(legalName);
        // TextUtils.isEmpty is true for both null and "", so passing "" leaves the field unset
        // instead of sending an empty string.
        if (!TextUtils.isEmpty(mobileNumber))
            request.setMobileNumber(mobileNumber);
        if (!TextUtils.isEmpty(email))
            request.setEmail(email);
    }

    @Override
    public TaskResult<?, ?> createResult(UpdateProfileResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        UpdateProfileResult result = new UpdateProfileResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, UserResourceUpdateUserProfileResponse.class);
    }

    @Override
    public Class<UpdateProfileResponseHolder> getType() {
        return UpdateProfileResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    public class UpdateProfileResult extends TaskResult<UpdateProfileCall,UpdateProfileResponseHolder> {}
}
