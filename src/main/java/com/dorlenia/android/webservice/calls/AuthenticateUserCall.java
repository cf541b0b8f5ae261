/*
 * Authenticates a user by name and password. The constructor writes both values into one request
 * object, and createResponseParameters hands that request to ServiceCaller.execute, expecting a
 * UserResourceAuthenticateUserResponse back. createResult builds an AuthenticateUserResult and
 * fills it through the inherited populateResult with the holder, exception and status. getType
 * names AuthenticateUserResponseHolder as the holder class, and getEvent returns null.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.UserResourceAuthenticateUserResponse;
import com.dorlenia.android.webservice.parameters.UserResourceAuthenticateUserWithNameAndPasswordRequest;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class AuthenticateUserCall extends SimpleResponseLoader<AuthenticateUserResponseHolder> {
    /**
     * The same request object is passed on every execution, so the name and password set in the
     * constructor are fixed for the life of this call.
     */
    UserResourceAuthenticateUserWithNameAndPasswordRequest request = new UserResourceAuthenticateUserWithNameAndPasswordRequest();

    public AuthenticateUserCall(String username, String password) {
        request.setName(username);
        request.setPassword(password);
    }

    @Override
    public TaskResult<?, ?> createResult(AuthenticateUserResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        AuthenticateUserResult result = new AuthenticateUserResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, UserResourceAuthenticateUserResponse.class);
    }

    @Override
    public Class<AuthenticateUserResponseHolder> getType() {
        return AuthenticateUserResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        return null;
    }

    /**
     * A non-static inner class, so each result instance is tied to the AuthenticateUserCall that
     * created it.
     */
    public class AuthenticateUserResult extends TaskResult<AuthenticateUserCall,AuthenticateUserResponseHolder> {}
}
