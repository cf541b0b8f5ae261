/*
 * Fetches the teams for a teacher in one school, school year and semester. The constructor writes
 * all three into one request, replacing a null year or semester with 0. createResponseParameters
 * sends the request through ServiceCaller.execute, expecting
 * SchoolResourceGetTeamsByTeacherResponse, and createResult wraps the outcome in a
 * TeamsByTeacherResult. getType names TeamsByTeacherResponseHolder as the holder class.
 */
package com.dorlenia.android.webservice.calls;

import com.dorlenia.android.webservice.ServiceCaller;
import com.dorlenia.android.webservice.calls.base.SimpleResponseLoader;
import com.dorlenia.android.webservice.parameters.SchoolResourceGetTeamsByTeacherRequest;
import com.dorlenia.android.webservice.parameters.SchoolResourceGetTeamsByTeacherResponse;
import com.dorlenia.android.webservice.parameters.base.ResponseParametersBase;
import com.zenrobex.android.common.task.TaskResult;
import com.zenrobex.android.common.task.TaskEvent;
import com.zenrobex.android.common.task.TaskStatus;

public class TeamsByTeacherCall extends SimpleResponseLoader<TeamsByTeacherResponseHolder> {
    SchoolResourceGetTeamsByTeacherRequest request = new SchoolResourceGetTeamsByTeacherRequest();

    /**
     * The no-argument form writes nothing, so the school id, year and semester keep the request's
     * defaults.
     */
    public TeamsByTeacherCall() {}

    public TeamsByTeacherCall(Long schoolId, Integer schoolYear, Integer semester) {
        request.setSchoolId(schoolId);
        // The conditional has type int, so a null Integer would throw NullPointerException on
        // unboxing without the check. For example, (7L, null, 2) sends year 0 and semester 2.
        request.setSchoolYear(  schoolYear == null ? 0 : schoolYear);
        request.setSemester(  semester == null ? 0 : semester);
    }

    @Override
    public TaskResult<?, ?> createResult(TeamsByTeacherResponseHolder holder,
                                         Exception exception, TaskStatus status) {
        TeamsByTeacherResult result = new TeamsByTeacherResult();
        populateResult(result, holder, exception, status);
        return result;
    }

    @Override
    protected ResponseParametersBase createResponseParameters(ServiceCaller caller) {
        return caller.execute(request, SchoolResourceGetTeamsByTeacherResponse.class);
    }

    @Override
    public Class<TeamsByTeacherResponseHolder> getType() {
        return TeamsByTeacherResponseHolder.class;
    }

    @Override
    public TaskEvent<?, ?> getEvent() {
        // Like GetConfigurationsCall, returns a new start event on every call instead of null.
        return new TeamsByTeacherEvent();
    }

    public class TeamsByTeacherResult extends TaskResult<TeamsByTeacherCall,TeamsByTeacherResponseHolder> {}
    /**
     * The inner event type that getEvent instantiates, with the same call and holder type
     * parameters as the result class.
     */
    public class TeamsByTeacherEvent extends TaskEvent<TeamsByTeacherCall,TeamsByTeacherResponseHolder> {}
}
