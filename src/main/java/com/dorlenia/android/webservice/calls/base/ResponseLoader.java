/*
 * Task that fetches a raw service response and wraps it in its result type. The constructor
 * injects client, so subclasses can use it in createResponseParameters, which loadResponse calls
 * on each getData.
 */
package com.dorlenia.android.webservice.calls.base;

import com.zenrobex.android.common.task.AbstractTask;
import com.dorlenia.android.MainApplication;
import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

import javax.inject.Inject;

public abstract class ResponseLoader<T extends ResponseHolder> extends AbstractTask<T> {
    @Inject
    ServiceCaller client;
    T response;

    public ResponseLoader() {
        MainApplication.getInstance().getObjectGraph().inject(this);
    }

    protected abstract ResponseParametersBase createResponseParameters(ServiceCaller client);

    @Override
    public T getData() {
        return loadResponse();
    }

    public T loadResponse() {
        ResponseParametersBase raw = createResponseParameters(client);
        try {
            // wrap the raw response in a new instance of the task's result class
            response = getType().newInstance();
            response.setResponse(raw);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return response;
    }
}
