/*
 * Keeps the teams-by-teacher response typed as SchoolResourceGetTeamsByTeacherResponse, and both
 * getters return that one field.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.calls.base.ResponseHolder;
import com.dorlenia.android.webservice.parameters.SchoolResourceGetTeamsByTeacherResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;

public class TeamsByTeacherResponseHolder  extends ResponseHolder {
    private SchoolResourceGetTeamsByTeacherResponse response;

    public SchoolResourceGetTeamsByTeacherResponse getTeamsByTeacherResponse() {
        return response;
    }

    @Override
    public void setResponse(ResponseParametersBase responseBase) {
        // The cast throws ClassCastException for any other response type, and a null argument
        // passes the cast and resets the field.
        response = (SchoolResourceGetTeamsByTeacherResponse)responseBase;
    }

    @Override
    public ResponseParametersBase getResponse() {
        return getTeamsByTeacherResponse();
    }
}
