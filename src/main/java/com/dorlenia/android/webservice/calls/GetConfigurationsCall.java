/*
 * Fetches configurations with a request that takes no arguments. The request object is created
 * empty along with the call and is passed unchanged to ServiceCaller.execute, with
 * GetConfigurationsResponseParameters as the expected response class. createResult wraps the
 * outcome in a GetConfigurationsResult filled by the inherited populateResult, and getType names
 * GetConfigurationsResponseHolder as the holder class.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.GetConfigurationsRequestParameters;
import com.dorlenia.android.webservice.parameters.GetConfigurationsResponseParameters;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

/**
 * Unlike most calls in this package, getEvent returns its own start event instead of null.
 */
public class GetConfigurationsCall extends SimpleResponseLoader<GetConfigurationsResponseHolder> {
    /**
     * No constructor or setter writes this request, so every execution sends it with the defaults
     * of GetConfigurationsRequestParameters.
     */
    GetConfigurationsRequestParameters request = new GetConfigurationsRequestParameters();



    @Override
    public TaskResult<?, ?> createResult(GetConfigurationsResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        GetConfigurationsResult result = new GetConfigurationsResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, GetConfigurationsResponseParameters.class);
    }

    @Override
    public Class<GetConfigurationsResponseHolder> getType() {
        return GetConfigurationsResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        // A new event instance is created on every call, so two calls never return the same
        // object.
        return new GetConfigurationsEvent();
    }


    public class GetConfigurationsResult extends TaskResult<GetConfigurationsCall,GetConfigurationsResponseHolder> {}
    /**
     * The inner event type that getEvent instantiates, with the same call and holder type
     * parameters as the result class above.
     */
    public class GetConfigurationsEvent extends TaskEvent<GetConfigurationsCall,GetConfigurationsResponseHolder> {}
}
