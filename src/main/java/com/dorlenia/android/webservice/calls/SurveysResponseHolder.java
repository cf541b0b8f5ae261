/*
 * Holds ExamResourceParticipantGetSurveysResponse for both SurveysCall and SurveysRangeCall, since
 * both getType methods return this class. Both getters return the same field.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.ExamResourceParticipantGetSurveysResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class SurveysResponseHolder extends ResponseHolder {
    private ExamResourceParticipantGetSurveysResponse response;

    public ExamResourceParticipantGetSurveysResponse getSurveysResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // Any other response type makes this cast throw ClassCastException, while a null argument
        // clears the field.
        response = (ExamResourceParticipantGetSurveysResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getSurveysResponse();
    }
}
